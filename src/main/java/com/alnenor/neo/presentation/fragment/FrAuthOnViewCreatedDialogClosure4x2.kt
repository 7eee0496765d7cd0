/*
 * On a dialog click, clears the activity's isAutoFactoryAuth flag without reading any stored
 * values.
 */
package com.alnenor.neo.presentation.fragment

import android.content.DialogInterface

class FrAuthOnViewCreatedDialogClosure4x2 internal constructor(
    private val frAuth: FrAuth
): DialogInterface.OnClickListener{
    override fun onClick(p0: DialogInterface?, p1: Int) {
        frAuth.mainActivity.isAutoFactoryAuth = false
    }
}
