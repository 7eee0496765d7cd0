/*
 * Fetches the firmware image into owner.fw, then checks once a second until its size equals
 * actualFwSize or the shared counter passes ten, posting status toasts to the main looper. The
 * flag and counter refs are shared with the caller.
 */
package com.alnenor.neo.presentation.fragment

import kotlin.jvm.internal.Ref

class FwDownloadAction(
    private val owner: FrSoftwareUpdate,
    private val isDownload: Ref.BooleanRef,
    private val repeatCount: Ref.IntRef
) : () -> Unit {
    override fun invoke() {
        try {
            // A null result throws here, landing in the catch and its error toast.
            owner.fw = owner.Utils.getFw(owner.actualFw)!!

            android.os.Handler(android.os.Looper.getMainLooper()).post {
                owner.context?.let { ctx ->
                    with(owner) { ctx.toast("Идет скачивание") }
                }
            }

            while (isDownload.element) {
                if (owner.fw != null && owner.fw!!.size == owner.actualFwSize)
                    isDownload.element = false
                Thread.sleep(1000)
                repeatCount.element++
                if (repeatCount.element > 10) isDownload.element = false
            }

            // Starting from zero, a size match on the second check leaves the count at 2, so the
            // update proceeds; a count above five is treated as failure.
            if (repeatCount.element > 5) {
                android.os.Handler(android.os.Looper.getMainLooper()).post {
                    owner.context?.let { ctx ->
                        with(owner) { ctx.toast("Ошибка обновления") }
                    }
                }
            } else {
                owner.mainActivity.stopUpdate = false
                owner.isClickButton = true
            }

        } catch (e: Exception) {
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                owner.context?.let { ctx ->
                    with(owner) { ctx.toast("Ошибка обновления") }
                }
            }
        }
    }
}
