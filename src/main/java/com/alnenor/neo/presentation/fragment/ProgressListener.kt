/*
 * Function object passing each integer progress value to the fragment's onUpdateProgress.
 */
package com.alnenor.neo.presentation.fragment

class ProgressListener(private val receiver: FrSoftwareUpdate) : (Int) -> Unit {
    override operator fun invoke(p0: Int){
        receiver.onUpdateProgress(p0)
    }
}
