/*
 * Function object passing each write-change boolean to the fragment's onWriteChangeUpdate.
 */
package com.alnenor.neo.presentation.fragment

class WriteChangeListener(private val receiver: FrSoftwareUpdate) : (Boolean) -> Unit {
    override operator fun invoke(p0: Boolean) {
        receiver.onWriteChangeUpdate(p0)
    }
}
