package com.alnenor.neo.presentation.fragment

internal class FrServerSettingsCiclReadyListener(private val receiver: FrServerSettings) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) { receiver.onCiclReady(p1) }
}
