/*
 * Forwards each Boolean it receives to the FrBatteryQr's onCiclReady.
 */
package com.alnenor.neo.presentation.fragment

internal class FrBatteryQrCiclReadyListener(private val receiver: FrBatteryQr) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        receiver.onCiclReady(p1)
    }
}
