package com.alnenor.neo.presentation.fragment

class ProgressListener(private val receiver: FrSoftwareUpdate) : (kotlin.Int) -> kotlin.Unit {
    override operator fun invoke(p0: kotlin.Int){
        receiver.onUpdateProgress(p0)
    }
}
