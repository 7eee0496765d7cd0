package com.alnenor.neo.presentation.fragment

internal class FrCalibrateOnViewCreatedClosure25x3(private val receiver: FrCalibrate) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        receiver.onWriteChange(value)
    }
}
