/*
 * Forwards each Boolean it receives to FrAuth.onCiclReady.
 */
package com.alnenor.neo.presentation.fragment

internal class FrAuthCiclReadyListener(private val receiver: FrAuth) :
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        receiver.onCiclReady(p1)
    }
}
