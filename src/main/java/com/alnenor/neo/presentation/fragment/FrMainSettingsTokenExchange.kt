package com.alnenor.neo.presentation.fragment

import android.app.Activity
import com.alnenor.neo.domain.communication.CommunicationClass
import com.alnenor.neo.presentation.activity.MainActivity

// Обмен токеном разрешения записи со счетчиком (не из главного потока): запрос (CMD_TOKEN_REQUEST, данные - MD5
// идентификатора приложения) и ответ с подписью (CMD_TOKEN_RESPONSE). Ответ счетчика - 13 слов, слова 11 и 12 -
// состояние обмена (0 - успешно); нет ответа - отказ.
fun getTokenResponse(cmd: Int, data: Any, activity: Activity, onResponse: (IntArray) -> Unit, onFailure: (String) -> Unit): IntArray {
    val utils = CommunicationClass()
    val response = (activity as MainActivity).exchangeToken(cmd, data as? IntArray ?: utils.getIntArray(utils.md5(data.toString())))
    if (response == null) {
        onFailure("Нет ответа счетчика на обмен токеном")
        return IntArray(13).also { it[11] = 1 }
    }
    onResponse(response)
    return response
}

class tokenGetResponse(private val fragment: FrMainSettings) : (IntArray) -> Unit {
    override fun invoke(response: IntArray) {
        (fragment.activity as? MainActivity)?.addLog(response.joinToString(" "))
    }
}

class tokenFailure(private val fragment: FrMainSettings) : (String) -> Unit {
    override fun invoke(message: String) {
        (fragment.activity as? MainActivity)?.addLog(message)
    }
}
