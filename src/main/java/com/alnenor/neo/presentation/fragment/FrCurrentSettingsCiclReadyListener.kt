/*
 * Forwards each Boolean it is invoked with to the fragment's onCiclReady handler.
 */
package com.alnenor.neo.presentation.fragment

internal class FrCurrentSettingsCiclReadyListener(private val receiver: FrCurrentSettings) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        receiver.onCiclReady(value)
    }
}
