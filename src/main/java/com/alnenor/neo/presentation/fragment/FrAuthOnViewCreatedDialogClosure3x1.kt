/*
 * On a dialog click, loads the saved token type (0 if absent) and the ID string from
 * SharedPreferences into AtomicReference holders shared with whoever created the listener. It then
 * sets the activity's isAutoServiceAuth flag to true.
 */
package com.alnenor.neo.presentation.fragment

import android.content.DialogInterface
import android.content.SharedPreferences
import java.util.concurrent.atomic.AtomicReference

class FrAuthOnViewCreatedDialogClosure3x1 internal constructor(
    private val tokenType: AtomicReference<Int?>,
    private val sharedPreferences: SharedPreferences,
    private val frAuth: FrAuth,
    private val id: AtomicReference<String?>
): DialogInterface.OnClickListener{
    override fun onClick(p0: DialogInterface?, p1: Int) {
        tokenType.set(sharedPreferences.getInt(frAuth.mainActivity.TOKEN_TYPE, 0))
        id.set(sharedPreferences.getString(
            frAuth.mainActivity.ID_NAME, "").toString())
        frAuth.mainActivity.isAutoServiceAuth = true
    }
}
