package com.alnenor.neo.presentation.fragment

class FrLinkSettingsWriteChangeListener(val receiver: Any) : (Boolean) -> Unit {
    override fun invoke(p0: Boolean) = (receiver as FrLinkSettings).onWriteChange(p0)
}
