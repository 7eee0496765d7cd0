/*
 * Fetches a certificate for FrLinkSettings, then polls the shared download flag once a second
 * until it clears. After that it re-enables updates in the main activity and sets isClickButton.
 */
package com.alnenor.neo.presentation.fragment

import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicReference

class FrLinkSettingsSertDownload(private val settings : FrLinkSettings, private val iden : AtomicReference<String?>,
                     private val isDownload: AtomicReference<Boolean?>, private val repeat : AtomicReference<Int?>) : Function0<Unit> {
        override fun invoke() {
            try {
                settings.sert = settings.Utils.getSert(iden.get()!!)!!

                // Toasts are posted to the main looper so they show on the UI thread. The
                // null-context check skips them once the fragment is detached.
                val myHandler = Handler(Looper.getMainLooper())
                myHandler.post{
                    val context = settings.context
                    if (context != null)
                        with(settings) { context.toast("Идет скачивание") }
                }

                while(isDownload.get()!!){

                    Thread.sleep(1000)
                    repeat.set(repeat.get()!! + 1)
                    // Starting from repeat 0, the flag is forced off after the third pass, when
                    // repeat reaches 3.
                    if (repeat.get()!! > 2) isDownload.set(false)

                }

                //после завершения скачивания запускаем снова обновление
                settings.mainActivity.stopUpdate = false
                settings.isClickButton = true

            } catch (e: Exception) {
                val myHandler = Handler(Looper.getMainLooper())
                myHandler.post{
                    val context = settings.context
                    if (context != null)
                        with(settings) { context.toast("Ошибка обновления") }
                }
            }
        }
}
