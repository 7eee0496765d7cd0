package com.alnenor.neo.presentation.fragment

internal class FrBatteryQrOnViewCreatedClosure1x1(private val receiver: FrBatteryQr) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        receiver.onCiclReady(p1)
    }
}
