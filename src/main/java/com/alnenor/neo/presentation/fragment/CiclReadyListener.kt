package com.alnenor.neo.presentation.fragment

class CiclReadyListener(private val receiver: FrSoftwareUpdate) : (kotlin.Boolean) -> kotlin.Unit {
    override operator fun invoke(p0: kotlin.Boolean) {
        receiver.onCiclReady(p0)
    }
}
