/*
 * Forwards each Boolean it receives to FrAuth.onWriteChange.
 */
package com.alnenor.neo.presentation.fragment

internal class FrAuthWriteChangeListener(private val receiver: FrAuth) :
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        receiver.onWriteChange(p1)
    }
}
