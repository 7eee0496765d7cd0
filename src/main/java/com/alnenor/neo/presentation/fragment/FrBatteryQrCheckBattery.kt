/*
 * Runs the battery check for the scanned code and publishes its Int? result through a shared
 * AtomicReference.
 */
package com.alnenor.neo.presentation.fragment

import java.util.concurrent.atomic.AtomicReference

internal class FrBatteryQrCheckBattery(
    private val activate: AtomicReference<Int?>,
    private val fragment: FrBatteryQr
) : Function0<Unit> {
    override operator fun invoke() {
        // Reads barcodeData at call time, not at construction.
        activate.set(
            fragment.Utils.checkBattery(
                fragment.barcodeData,
                fragment.mainActivity.deviceNum, fragment.mainActivity.imei
            )
        )
    }
}
