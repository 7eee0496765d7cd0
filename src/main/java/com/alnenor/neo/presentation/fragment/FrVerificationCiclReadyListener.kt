/*
 * Wraps an FrVerification as a Boolean callback and passes each value straight to its onCiclReady.
 */
package com.alnenor.neo.presentation.fragment

internal class FrVerificationCiclReadyListener(private val receiver: FrVerification) : (Boolean) -> Unit {
    override operator fun invoke(p1: Boolean) {
        receiver.onCiclReady(p1)
    }
}
