/*
 * Forwards each Boolean it is invoked with to the fragment's onWriteChange handler.
 */
package com.alnenor.neo.presentation.fragment

internal class FrCurrentSettingsWriteChangeListener(private val receiver: FrCurrentSettings) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        receiver.onWriteChange(value)
    }
}
