package com.alnenor.neo.presentation.fragment

class FrLinkSettingsWriteChangeUpdateListener(val receiver: Any) : (Boolean) -> Unit {
    override fun invoke(p0: Boolean) = (receiver as FrLinkSettings).onWriteChangeUpdate(p0)
}
