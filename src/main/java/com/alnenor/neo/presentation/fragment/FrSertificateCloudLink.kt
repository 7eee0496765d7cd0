/*
 * Checks a cloud storage id with Utils.getCloudNeo and, depending on the reply, either shows a
 * not-connected toast or switches the fragment's cloud section to its connected state. View work
 * is posted to the main looper so the closure can run off the main thread. The id is saved in
 * preferences and isActivate is set on the calling thread.
 */
package com.alnenor.neo.presentation.fragment

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.alnenor.neo.domain.certificatemodel.CloudNeoModel
import java.util.concurrent.atomic.AtomicReference

internal class  FrSertificateCloudLink(private val sertificate : FrSertificate, private val cloudId: AtomicReference<String?>, private val preferences: SharedPreferences): () -> Unit {
    override fun invoke() {
        // cloudId must hold a value by now; a null reference throws before any request is sent.
        val result : CloudNeoModel = sertificate.Utils.getCloudNeo(cloudId.get()!!)
        // An id of -1 marks the failure reply. A null id does not equal -1 and falls into the
        // connected branch.
        if (result.id?.toInt() == -1) {
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                if (!sertificate.isAdded) return@post // экран закрыт до ответа сервера
                Toast.makeText(
                    sertificate.requireContext(),
                    "Облачное хранилище не подключено",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                if (!sertificate.isAdded) return@post // экран закрыт до ответа сервера
                sertificate.binding.textviewCloud.text =
                    "Облачное хранилище подключено - ${result.organization}"
                sertificate.binding.idenCloud.text = ""
                sertificate.binding.linearCloud.visibility = View.GONE
                sertificate.binding.buttonLinkCloudNeo.text =
                    "Отключить облачное хранилище"
            }

            preferences
                .edit()
                .putString(sertificate.mainActivity.CLOUD_ID, cloudId.get())
                .apply()
            sertificate.isActivate = 1
        }
    }
}
