package com.alnenor.neo.presentation.fragment

import kotlin.jvm.internal.Ref

class BootDownloadAction(
    private val owner: FrSoftwareUpdate,
    private val isDownload: Ref.BooleanRef,
    private val repeatCount: Ref.IntRef
) : () -> Unit {
    override fun invoke() {
        try {
            owner.fw = owner.utils.getBoot(owner.actualBoot)!!

            android.os.Handler(android.os.Looper.getMainLooper()).post {
                owner.context?.let { ctx ->
                    owner.toast(ctx, "Идет скачивание")
                }
            }

            while (isDownload.element) {
                if (owner.fw != null && owner.fw!!.size == owner.actualBootSize)
                    isDownload.element = false
                Thread.sleep(1000)
                repeatCount.element++
                if (repeatCount.element > 10) isDownload.element = false
            }

            if (repeatCount.element > 5) {
                android.os.Handler(android.os.Looper.getMainLooper()).post {
                    owner.context?.let { ctx ->
                        owner.toast(ctx, "Ошибка обновления")
                    }
                }
            } else {
                owner.mainActivity.setStopUpdate(false)
                owner.clickButton = true
            }

        } catch (e: Exception) {
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                owner.context?.let { ctx ->
                    owner.toast(ctx, "Ошибка обновления")
                }
            }
        }
    }
}
