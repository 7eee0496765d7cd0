/*
 * Requests a read of the link-settings window, reporting back through onCiclReady.
 */
package com.alnenor.neo.presentation.fragment

class FrLinkSettingsReadTask(private val settings: FrLinkSettings) : Function0<Unit> {
    override fun invoke() {
        settings.mainActivity.sendRequestToRead(settings.mainActivity.LINK_SETTINGS_WINDOW, settings::onCiclReady)
    }
}
