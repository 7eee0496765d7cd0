/*
 * Function object passing each readiness boolean to FrSoftwareUpdate.onCiclReady.
 */
package com.alnenor.neo.presentation.fragment

class CiclReadyListener(private val receiver: FrSoftwareUpdate) : (Boolean) -> Unit {
    override operator fun invoke(p0: Boolean) {
        receiver.onCiclReady(p0)
    }
}
