package com.alnenor.neo.presentation.fragment

class FrLinkSettingsCiclReadyListener(val receiver: Any) : (Boolean) -> Unit {
    override fun invoke(p0: Boolean) = (receiver as FrLinkSettings).onCiclReady(p0)
}
