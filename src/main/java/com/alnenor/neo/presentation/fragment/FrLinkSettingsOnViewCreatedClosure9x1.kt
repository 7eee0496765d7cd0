package com.alnenor.neo.presentation.fragment

class FrLinkSettingsOnViewCreatedClosure9x1(private val settings: FrLinkSettings) : Function0<Unit> {
    override fun invoke() {
        settings.mainActivity.sendRequestToRead(settings.mainActivity.LINK_SETTINGS_WINDOW, settings::onCiclReady)
    }
}
