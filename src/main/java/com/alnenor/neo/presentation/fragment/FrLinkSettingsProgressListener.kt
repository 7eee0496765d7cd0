package com.alnenor.neo.presentation.fragment

class FrLinkSettingsProgressListener(val receiver: Any) : (Int) -> Unit {
    override fun invoke(p0: Int) = (receiver as FrLinkSettings).onUpdateProgress(p0)
}
