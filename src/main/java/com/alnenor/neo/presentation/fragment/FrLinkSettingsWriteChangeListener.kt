/*
 * Adapts a Boolean callback into a call to FrLinkSettings.onWriteChange.
 */
package com.alnenor.neo.presentation.fragment

class FrLinkSettingsWriteChangeListener(val receiver: FrLinkSettings) : (Boolean) -> Unit {
    override fun invoke(p0: Boolean) = receiver.onWriteChange(p0)
}
