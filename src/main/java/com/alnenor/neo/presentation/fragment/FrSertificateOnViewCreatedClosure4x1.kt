/*
 * Rebuilds the fragment's permissions text from the server's token reply, and falls back to the
 * cached token when the server returns -2. It first reads the cached token, its expiry, type and
 * offline counter from preferences. It then calls Utils.getToken for the fragment's id and
 * branches on the reply id: -1 clears the cached token, type and counter. -2 shows the cached
 * values. Any other reply overwrites the cache and shows the new token. Only the final text
 * assignment is posted to the main looper.
 */
package com.alnenor.neo.presentation.fragment

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.alnenor.neo.domain.certificatemodel.CertificateModel

internal class  FrSertificateOnViewCreatedClosure4x1(private val preferences: SharedPreferences, private val sertificate: FrSertificate): () -> Unit {
    override fun invoke() {
        var textOfflain: String
        textOfflain = ""
        var textToShow : String = "Разрешений нет"
        var tokenFromMemmory = preferences.getString(sertificate.mainActivity.TOKEN_NAME, "").toString()
        var tokenValidFromMemory = preferences.getString(sertificate.mainActivity.TOKEN_VALID_NAME, "").toString()
        var tokenType = preferences.getInt(sertificate.mainActivity.TOKEN_TYPE, 0).toString()
        var tokenTypeDescr : String = ""
        var tokenCnt : String = preferences.getInt(sertificate.mainActivity.TOKEN_CNT, 0).toString()
        // Type codes 1, 2 and 3 map to access-level labels, and only type 1 adds the
        // offline-attempts line. For example, type 1 with a stored count of 3 shows 3 remaining
        // attempts. Any other code leaves both strings empty.
        if (tokenType == "1"){ tokenTypeDescr = "Поставщик"; textOfflain = "Оффлайн использование" + " (осталось попыток):  "+ tokenCnt + " \n\n"}
        if (tokenType == "2"){ tokenTypeDescr = "Сервисный центр"; textOfflain = ""}
        if (tokenType == "3"){ tokenTypeDescr = "Производитель"; textOfflain = ""}
        val result : CertificateModel = sertificate.Utils.getToken(sertificate.id)
        if (result.id?.toInt() == -1){
            textToShow = "Разрешений нет"
            preferences
                .edit()
                .putString(sertificate.mainActivity.TOKEN_NAME, "")
                .putInt(sertificate.mainActivity.TOKEN_TYPE, 0)
                .putInt(sertificate.mainActivity.TOKEN_CNT, 0)
                .apply()
        }
        else {
            if (result.id?.toInt() == -2){
                if (tokenFromMemmory == ""){ textToShow = "Разрешений нет"}
                else { textToShow = "Токен:  $tokenFromMemmory \n\n$textOfflain"+ "Уровень доступа:  $tokenTypeDescr \n\nДействует до: $tokenValidFromMemory"}
            }
            else
            {
                // Each fresh token resets the offline counter to OFFLAIN_TOKEN. tokenType must be
                // non-null, since a null type throws before anything is written.
                preferences
                    .edit()
                    .putString(sertificate.mainActivity.TOKEN_NAME, result.token )
                    .putString(sertificate.mainActivity.TOKEN_VALID_NAME, sertificate.Utils.getDateTimeToken(result.validDate.toString()))
                    .putInt(sertificate.mainActivity.TOKEN_CNT, sertificate.mainActivity.OFFLAIN_TOKEN)
                    .putInt(sertificate.mainActivity.TOKEN_TYPE, result.tokenType!!)
                    .apply()
                if (result.tokenType!!.toString() == "1"){ tokenTypeDescr = "Поставщик"; textOfflain = "Оффлайн использование" + " (осталось попыток):  "+ tokenCnt + " \n\n"}
                if (result.tokenType!!.toString() == "2"){ tokenTypeDescr = "Сервисный центр"; textOfflain = ""}
                if (result.tokenType!!.toString() == "3"){ tokenTypeDescr = "Производитель"; textOfflain = ""}
                // A null token is shown as a dash. The expiry is formatted by getDateTimeToken
                // from the string form of validDate.
                textToShow = "Токен:  ${result.token?: "-"} \n\n${textOfflain }" + "Уровень доступа:  $tokenTypeDescr \n\nДействует до: ${sertificate.Utils.getDateTimeToken(result.validDate.toString())}"
            }
        }
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            if (!sertificate.isAdded) return@post // экран закрыт до ответа сервера
            sertificate.binding.appPermissionsTV.text = textToShow
        }
    }
}
