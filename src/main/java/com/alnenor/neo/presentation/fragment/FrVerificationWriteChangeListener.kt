package com.alnenor.neo.presentation.fragment

internal class FrVerificationWriteChangeListener(private val receiver: Any?) : (Boolean) -> Unit {
    override operator fun invoke(p1: Boolean) {
        (receiver as FrVerification).onWriteChange(p1)
    }
}
