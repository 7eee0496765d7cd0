package com.alnenor.neo.presentation.fragment

import android.app.Activity
import com.alnenor.neo.presentation.activity.MainActivity

// Обмен токеном разрешения записи: запрос счетчику (CMD_TOKEN_REQUEST) и ответ с подписью (CMD_TOKEN_RESPONSE).
// Ответ - 13 слов, слова 11 и 12 - состояние обмена (0 - успешно). Подтверждение обмена выдает сервер лицензий,
// которого у приложения нет: обмен завершается отказом, запись разрешает только токен сервисного центра или производителя.
fun getTokenResponse(cmd: Int, data: Any, activity: Activity, onResponse: (IntArray) -> Unit, onFailure: (String) -> Unit): IntArray {
    val refused = IntArray(13)
    refused[11] = 1
    onFailure("Нет подтверждения обмена токеном")
    return refused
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
