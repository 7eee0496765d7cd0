/*
 * Wraps an FrVerification as a Boolean callback and passes each value straight to its
 * onWriteChange.
 */
package com.alnenor.neo.presentation.fragment

internal class FrVerificationWriteChangeListener(private val receiver: FrVerification) : (Boolean) -> Unit {
    override operator fun invoke(p1: Boolean) {
        receiver.onWriteChange(p1)
    }
}
