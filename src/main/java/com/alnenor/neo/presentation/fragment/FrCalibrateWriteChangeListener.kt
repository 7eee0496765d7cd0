package com.alnenor.neo.presentation.fragment

internal class FrCalibrateWriteChangeListener(private val receiver: FrCalibrate) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        receiver.onWriteChange(value)
    }
}
