package com.alnenor.neo.presentation.viewmodel

import androidx.lifecycle.ViewModel
import java.io.IOException

import javax.inject.Inject

class FrLinkSettingsVM @Inject constructor(

) : ViewModel() {

    // Загруженные сертификаты на время работы экрана
    class BinaryCache {
        private val files = mutableMapOf<String, ByteArray>()
        val isCached: Boolean get() = files.isNotEmpty()
        fun readBinaryFile(key: String): ByteArray? = files[key]
        fun addBinaryFile(key: String, data: ByteArray?) {
            if (data != null) files[key] = data
        }
    }

    val cache = BinaryCache()

    // Токен сервисного центра для записи настроек связи выдает сервер лицензий; приложению он его не выдает
    suspend fun writeDataToServer(idUser: String, imei: String, deviceId: Long, sn: String, tokenCnt: Int, token: String): String =
        throw IOException("Сервер токенов недоступен")
}
