package com.alnenor.neo.presentation.fragment

class FrLinkSettingsOnViewCreatedClosure8x1(val receiver: Any) : (Int) -> Unit {
    override fun invoke(p0: Int) = (receiver as FrLinkSettings).onUpdateProgress(p0)
}
