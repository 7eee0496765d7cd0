/*
 * Adapts a Boolean callback into a call to FrLinkSettings.onWriteChangeUpdate.
 */
package com.alnenor.neo.presentation.fragment

class FrLinkSettingsWriteChangeUpdateListener(val receiver: FrLinkSettings) : (Boolean) -> Unit {
    override fun invoke(p0: Boolean) = receiver.onWriteChangeUpdate(p0)
}
