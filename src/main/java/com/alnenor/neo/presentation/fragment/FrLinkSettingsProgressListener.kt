/*
 * Adapts an Int callback into a call to FrLinkSettings.onUpdateProgress.
 */
package com.alnenor.neo.presentation.fragment

class FrLinkSettingsProgressListener(val receiver: FrLinkSettings) : (Int) -> Unit {
    override fun invoke(p0: Int) = receiver.onUpdateProgress(p0)
}
