/*
 * Handles confirmation of battery activation: a background thread runs FrBatteryQrCheckBattery
 * with a shared AtomicReference, then acts on the code it leaves there. Code 1 starts the first
 * stage right away. Code 0 asks for a starting charge percentage when factory mode is enabled, and
 * otherwise reports the battery as already activated. Code 2 reports a failure. Both failure paths
 * clear the current parameters window, and starting the stage means setting isEtap1 and showing
 * the depassivation notice.
 */
package com.alnenor.neo.presentation.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.alnenor.neo.R
import com.alnenor.neo.presentation.customview.WatcherAwareTextInputEditText
import com.google.android.material.button.MaterialButton
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.math.ceil

class FrBatteryQrActivateListener(private val qr: FrBatteryQr): DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // Starts at -1, so if the check leaves it unchanged, none of the branches below match and
        // nothing is shown.
        val activate = AtomicReference<Int?>(-1)
        // Ответ сервиса о батарее ждется в фоне, сообщения и диалог - в главном потоке
        thread {
            // Runs synchronously on this thread, so activate is read only after the check returns.
            FrBatteryQrCheckBattery(activate, qr)()
            when (activate.get()) {
                2 -> {
                    Handler(Looper.getMainLooper()).post {
                        qr.makeToast("Ошибка активации. Попробуйте повторить заново")
                    }
                    qr.mainActivity.clearWindow(qr.mainActivity.CURRENT_PARAMS_WINDOW)
                }
            }
            when (activate.get()) {
                0 -> if (qr.mainActivity.enableToFactory) {
                    Handler(Looper.getMainLooper()).post {
                        val builder = Dialog(qr.mainActivity)
                        builder.setContentView(R.layout.dialog_battery)
                        // Both sides come from qr.width: a width of 1000 gives a dialog of 800 by
                        // 700.
                        builder.window?.setLayout(ceil(qr.width * 0.8).toInt(), ceil(qr.width * 0.7).toInt())
                        builder.window?.setBackgroundDrawable(ContextCompat.getDrawable(qr.mainActivity, R.color.transparent))
                        builder.findViewById<MaterialButton>(R.id.percentButton).setOnClickListener {
                            val output =
                                builder.findViewById<WatcherAwareTextInputEditText>(R.id.percent_field_input).text.toString()
                            val percent = output.toDoubleOrNull() // не число, например один знак, - не процент
                            // Bounds are inclusive: 0 and 100 pass, while 100.5 or -1 show the
                            // hint and keep the dialog open.
                            if (percent != null && percent <= 100 && percent >= 0) {
                                qr.batStart = percent
                                Handler(Looper.getMainLooper()).post {
                                    qr.makeToast("Будет произведена депассивация батареи в течение 20 минут. Убедитесь, что данная процедура завершиться успешно путем проверки напряжения основной батареи спустя 20 мин.")
                                }
                                qr.isEtap1 = true
                                builder.dismiss()
                            } else {
                                Toast.makeText(qr.mainActivity, "Введите значение от 0 до 100", Toast.LENGTH_LONG).show()
                            }
                        }
                        // The dialog is built and shown inside the posted block because its views
                        // must be created on the main thread.
                        builder.show()
                    }
                } else {
                    Handler(Looper.getMainLooper()).post {
                        qr.makeToast("Ошибка активации. Данная батарея уже активирована")
                    }
                    qr.mainActivity.clearWindow(qr.mainActivity.CURRENT_PARAMS_WINDOW)
                }
            }
            when (activate.get()) {
                1 -> {
                    Handler(Looper.getMainLooper()).post {
                        qr.makeToast("Будет произведена депассивация батареи в течение 20 минут. Убедитесь, что данная процедура завершиться успешно путем проверки напряжения основной батареи спустя 20 мин.")
                    }
                    // Unlike code 0, no percentage is requested here, so batStart keeps its
                    // previous value.
                    qr.isEtap1 = true
                }
            }
        }
    }
}
