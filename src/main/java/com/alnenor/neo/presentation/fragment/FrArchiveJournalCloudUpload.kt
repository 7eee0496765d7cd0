/*
 * Uploads the held JSON to the cloud under the held cloud id, then shows a success or error toast
 * on the main thread.
 */
package com.alnenor.neo.presentation.fragment

import android.os.Handler
import android.os.Looper

import com.alnenor.neo.domain.certificatemodel.JsonModel

import java.util.concurrent.atomic.AtomicReference

class FrArchiveJournalCloudUpload(
    private val journal: FrArchiveJournal,
    private val cloudIdFromMemmory: AtomicReference<String?>,
    private val res: AtomicReference<JsonModel?>
) : () -> Unit {
    override fun invoke() {
        // Both atomic references must already hold non-null values when this runs, or the !!
        // operators throw before anything is sent.
        val sendRes = journal.Utils.sendJson(cloudIdFromMemmory.get()!!, res.get()!!.json)
        val mainHandler = Handler(Looper.getMainLooper())
        // The toast is posted to the main looper so the upload can run on a worker thread; only a
        // result of 1 counts as success, and no toast appears once the journal has lost its
        // context.
        mainHandler.post {
            if (sendRes == 1) {
                journal.context?.let {
                    journal.toast(it, "Архив сохранен в облаке и в папке загрузки")
                }
            } else {
                journal.context?.let {
                    journal.toast(it, "Ошибка сохранения в облаке")
                }
            }
        }
    }
}
