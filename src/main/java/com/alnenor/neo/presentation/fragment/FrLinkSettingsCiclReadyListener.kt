/*
 * Adapts a Boolean callback into a call to FrLinkSettings.onCiclReady.
 */
package com.alnenor.neo.presentation.fragment

class FrLinkSettingsCiclReadyListener(val receiver: FrLinkSettings) : (Boolean) -> Unit {
    override fun invoke(p0: Boolean) = receiver.onCiclReady(p0)
}
