/*
 * Forwards each Boolean it is invoked with to the receiver's onWriteChange.
 */
package com.alnenor.neo.presentation.fragment

internal class FrServerSettingsWriteChangeListener(private val receiver: FrServerSettings) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) { receiver.onWriteChange(p1) }
}
