package com.alnenor.neo.presentation.fragment

internal class FrCalibrateOnViewCreatedClosure25x12(private val receiver: FrCalibrate) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        receiver.onCiclReady(value)
    }
}
