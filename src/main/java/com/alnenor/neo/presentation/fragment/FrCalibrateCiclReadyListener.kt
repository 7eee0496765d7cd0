package com.alnenor.neo.presentation.fragment

internal class FrCalibrateCiclReadyListener(private val receiver: FrCalibrate) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        receiver.onCiclReady(value)
    }
}
