package com.alnenor.neo.presentation.fragment

internal class FrCurrentSettingsOnViewCreatedClosure4x4(private val receiver: FrCurrentSettings) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        receiver.onCiclReady(value)
    }
}
