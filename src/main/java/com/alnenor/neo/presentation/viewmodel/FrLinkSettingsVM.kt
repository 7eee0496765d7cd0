/*
 * Keeps an in-memory byte cache for the life of the ViewModel, and fetches a write token on the IO
 * dispatcher.
 */
package com.alnenor.neo.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.alnenor.neo.domain.communication.CommunicationClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

import javax.inject.Inject

class FrLinkSettingsVM @Inject constructor(

) : ViewModel() {

    // Загруженные сертификаты на время работы экрана
    class BinaryCache {
        /**
         * Entries are keyed by string, and adding under an existing key replaces the earlier
         * bytes.
         */
        private val files = mutableMapOf<String, ByteArray>()
        val isCached: Boolean get() = files.isNotEmpty()
        fun readBinaryFile(key: String): ByteArray? = files[key]
        fun addBinaryFile(key: String, data: ByteArray?) {
            // Null data is ignored, so it never clears an entry, and isCached stays false until
            // non-null bytes are added.
            if (data != null) files[key] = data
        }
    }

    val cache = BinaryCache()

    // Токен сервисного центра или производителя для записи настроек связи выдает сервис токенов производителя;
    // отказ или отсутствие связи - исключение
    suspend fun writeDataToServer(idUser: String, imei: String, deviceId: Long, sn: String, tokenCnt: Int, token: String): String =
        withContext(Dispatchers.IO) {
            val answer = CommunicationClass().getToken(idUser)
            // A token is accepted only for types 2 or 3 and only when it is non-empty; because &&
            // binds tighter than ||, type 1 with a token still throws.
            if (answer.tokenType != 2 && answer.tokenType != 3 || answer.token.isNullOrEmpty()) throw IOException("Токен для записи не выдан")
            // The !! cannot fail because the check above rejects a null token.
            answer.token!!
        }
}
