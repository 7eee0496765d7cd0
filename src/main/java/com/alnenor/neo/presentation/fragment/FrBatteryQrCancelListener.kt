/*
 * Clears the main activity's current parameters window when the cancel button is pressed.
 */
package com.alnenor.neo.presentation.fragment

import android.content.DialogInterface

class FrBatteryQrCancelListener(private val qr: FrBatteryQr): DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        qr.mainActivity.clearWindow(qr.mainActivity.CURRENT_PARAMS_WINDOW)
    }
}
