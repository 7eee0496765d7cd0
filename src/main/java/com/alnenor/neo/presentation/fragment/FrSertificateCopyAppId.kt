/*
 * Copies the value stored under ID_NAME to the clipboard held in cManager, then posts a
 * confirmation toast to the main looper.
 */
package com.alnenor.neo.presentation.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import java.util.concurrent.atomic.AtomicReference

internal class  FrSertificateCopyAppId(private val preferences: SharedPreferences, private val sertificate: FrSertificate, private val cManager: AtomicReference<ClipboardManager?>): () -> Unit {
    override fun invoke() {
        // A missing key gives an empty string, so an empty clip is copied instead of failing.
        val copyText : String = preferences.getString(sertificate.mainActivity.ID_NAME, "").toString()
        val cData : ClipData = ClipData.newPlainText("text",copyText)
        // cManager must already hold a ClipboardManager; a null reference throws here.
        cManager.get()!!.setPrimaryClip(cData)
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            Toast.makeText(sertificate.requireContext(), "Данные скопированы", Toast.LENGTH_SHORT).show()
        }
    }
}
