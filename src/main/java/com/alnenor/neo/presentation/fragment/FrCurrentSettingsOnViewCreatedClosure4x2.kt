package com.alnenor.neo.presentation.fragment

internal class FrCurrentSettingsOnViewCreatedClosure4x2(private val receiver: FrCurrentSettings) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        receiver.onWriteChange(value)
    }
}
