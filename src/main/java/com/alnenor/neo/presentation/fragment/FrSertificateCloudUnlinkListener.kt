/*
 * Dialog button handler that unlinks cloud storage. It puts the fragment's cloud section back in
 * its not-connected state, stores an empty string under CLOUD_ID and sets isActivate back to 0,
 * undoing what FrSertificateCloudLink sets.
 */
package com.alnenor.neo.presentation.fragment

import android.content.DialogInterface
import android.content.SharedPreferences
import android.view.View

class  FrSertificateCloudUnlinkListener(private val sertificate : FrSertificate, private val preferences: SharedPreferences): DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        sertificate.binding.textviewCloud.text = "Облачное хранилище не подключено"
        sertificate.binding.linearCloud.visibility = View.VISIBLE
        sertificate.binding.buttonLinkCloudNeo.text = "Подключить облачное хранилище"
        sertificate.binding.idenCloud.text = ""
        preferences.edit().putString(sertificate.mainActivity.CLOUD_ID, "").apply()
        sertificate.isActivate = 0
    }
}
