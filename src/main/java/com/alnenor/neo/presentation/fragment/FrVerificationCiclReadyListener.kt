package com.alnenor.neo.presentation.fragment

internal class FrVerificationCiclReadyListener(private val receiver: Any?) : (Boolean) -> Unit {
    override operator fun invoke(p1: Boolean) {
        (receiver as FrVerification).onCiclReady(p1)
    }
}
