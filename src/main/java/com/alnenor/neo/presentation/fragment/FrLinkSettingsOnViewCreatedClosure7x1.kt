/*
 * Refreshes the stored token for FrLinkSettings. It fetches a token for the shared id from
 * settings.Utils.getToken, chooses a branch from the result's numeric id, and writes the outcome
 * through the caller's SharedPreferences editor. The atomic references let this closure read and
 * update values owned by its caller.
 */
package com.alnenor.neo.presentation.fragment

import android.content.SharedPreferences
import java.util.concurrent.atomic.AtomicReference

class FrLinkSettingsOnViewCreatedClosure7x1(private val settings : FrLinkSettings, private val id : AtomicReference<String?>,
                        private val editor : SharedPreferences.Editor, private val tokenCnt : AtomicReference<Int?>,
                        private val tokenFromMemmory : AtomicReference<String?>) : Function0<Unit> {
    override fun invoke() {
        var r = settings.Utils.getToken(id.get()!!)
        // A null id falls into the else branch, as does any code other than -1 or -2.
        when(r.id?.toInt()){
            -1 -> {var ed = settings.mainActivity
                editor.putString(ed.TOKEN_NAME, "")
                var ed1 = settings.mainActivity
                editor.putInt(ed1.TOKEN_CNT, 0)
                editor.apply()}
            -2 -> {if ((tokenCnt.get()!! < 1)&&(tokenFromMemmory.get() != "")){
                settings.isServerToken = false
            }}
            else -> {
                if (r.token != "") settings.isServerToken = true
                tokenFromMemmory.set(r.token.toString())
                val ed = settings.mainActivity
                editor.putString(ed.TOKEN_NAME, r.token)
                val ed1 = settings.mainActivity
                editor.putString(ed1.TOKEN_VALID_NAME, settings.Utils.getDateTimeToken(r?.validDate.toString() ?: "-"))
                val ed2 = settings.mainActivity
                editor.putInt(ed2.TOKEN_CNT, ed2.OFFLAIN_TOKEN)
                editor.apply()
            }
        }
    }
}
