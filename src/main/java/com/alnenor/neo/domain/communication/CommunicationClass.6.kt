package com.alnenor.neo.domain.communication

// GPRS status codes with their accessors, plus helpers that format version, time,
// date, balance and server log text.
class CommunicationClass {
    var GPRS_STAT_NONE = 0x00
    var GPRS_STAT_READ_BUFFER = 0x01
    var GPRS_STAT_SEND_BUFFER = 0x02
    var GPRS_STAT_SEND_RESPONSE = 0x03

    var GPRS_STAT_CON_INIT = 0x04
    var GPRS_STAT_CTX_INIT = 0x05
    var GPRS_STAT_CTX_CLOSE = 0x06

    var GPRS_STAT_CTX_INIT_2 = 0x07
    var GPRS_STAT_CON_INIT_2 = 0x08
    var GPRS_STAT_GET_SERVER_RESP_EX = 0x09
    var GPRS_STAT_SEND_ARCH = 0x0A
    var GPRS_STAT_START_2 = 0x0B
    var GPRS_STAT_DISABLED = 0x0C
    var GPRS_STAT_SIM_CHECK_2 = 0x0D
    var GPRS_STAT_INIT_2 = 0x0E
    var GPRS_STAT_PIN_CHECK = 0x0F
    var GPRS_STAT_NETWORK_REG_2 = 0x10
    var GPRS_STAT_IDLE_2 = 0x11

    var GPRS_STAT_GET_SERVER_RESP = 0x12
    var GPRS_STAT_SEND_SERVER_RESP = 0x13

    var GPRS_STAT_LIC_INVALID = 0x14



    // The version is packed into a UInt: byte 1 is the major part, byte 3 the minor part
    fun formatVersionPO(value: String): String {
        return try {
            val ver_po_num = value.toUInt()
            val ver_po_bt = byteArrayOf(
                (ver_po_num shr 24).toByte(),
                (ver_po_num shr 16).toByte(),
                (ver_po_num shr 8).toByte(),
                ver_po_num.toByte(),
            )

            if (ver_po_bt[1].toString() == "0") {
                return ""
            }

            if (ver_po_bt[3].toString().length == 1) "${ver_po_bt[1]}.0${ver_po_bt[3]}" else "${ver_po_bt[1]}.${ver_po_bt[3]}"
        } catch (e: Exception) {
            value
        }
    }

    fun descriptionDeppas(value: String): String {
        return when (value) {
            "1" -> "Старт"
            "2" -> "В процессе"
            "3" -> "Не требуется"
            "4" -> "Завершилась по напряжению"
            "5" -> "Завершилась по времени"
            "6" -> "Не проведена"
            else -> "Неопределенный"
        }
    }

    fun formatTime(value: String): String {
        var time = value
        if (value.length == 1) time = "000$value"
        if (value.length == 2) time = "00$value"
        if (value.length == 3) time = "0$value"
        val th = time.substring(0, 2)
        val tm = time.substring(2, 4)
        return "$th:$tm"
    }


    fun formatVerLte(value: String): String {
        return try {
            value
                .replace("\r", "")
                .replace("\n", "")
                .replace("OK", "")
                .replace("+CGMR: ", "")
        } catch (e: Exception) {
            value
        }
    }

    fun formatSimBalance(value: String): String {

        if (!isStringHex(value)) {
            return value
        }

        return try {
            value.hexStringToByteArray().toString(Charsets.UTF_16BE)
        } catch (e: Exception) {
            value
        }
    }


    fun isStringHex(value: String): Boolean {
        for (c in value.toCharArray()) {
            if (!(c in '0'..'9' || c in 'a'..'f' || c in 'A'..'F')) return false
        }
        return true
    }


    @OptIn(ExperimentalStdlibApi::class)
    fun encode(c: Char) = "\\u" + c.code.toHexString()

    fun encode(text: String) = text.toCharArray()
        .map { encode(it) }
        .joinToString("")

    fun formatDate(value: String): String {
        if (value == "0") return "-"
        return try {
            val d = value.substring(6, 8)
            val m = value.substring(4, 6)
            val y = value.substring(0, 4)
            "$d.$m.$y"
        } catch (e: Exception) {
            value
        }
    }

    fun formatServerLog(data: String): String {
        var descr = ""

        val bytes = data.toByteArray()
        if (bytes.size > 2) {
            val code  = bytes[0]
            val cnt   = bytes[1]
            val state = bytes[2]

            if (cnt != code) descr = getCodeDescr(cnt.toInt())

            when (state.toInt()) {
                0 -> descr += " ---"
                1 -> descr += " выполняется"
                2 -> descr += " завершено"
                3 -> descr += " ошибка"
            }
        }

        return descr
    }


    private fun getCodeDescr(code: Int): String {
        if (code == GPRS_STAT_NONE)            return "Не определено"
        if (code == GPRS_STAT_READ_BUFFER)     return "Считывание данных"
        if (code == GPRS_STAT_SEND_BUFFER)     return "Отправка данных"
        if (code == GPRS_STAT_SEND_RESPONSE)   return "---"

        if (code == GPRS_STAT_CON_INIT)        return "Подключение к серверу"
        if (code == GPRS_STAT_CTX_INIT)        return "Инициализация LTE, подключение к интернету"
        if (code == GPRS_STAT_CTX_CLOSE)       return "Закрытие соединения"

        if (code == GPRS_STAT_CTX_INIT_2)      return "Инициализация LTE, подключение к интернету"
        if (code == GPRS_STAT_CON_INIT_2)      return "Подключение к серверу"
        if (code == GPRS_STAT_GET_SERVER_RESP_EX) return "Получение ответа от сервера"
        if (code == GPRS_STAT_SEND_ARCH)       return "Отправка архивов на сервер"

        if (code == GPRS_STAT_START_2)         return "Старт задачи отправки данных"
        if (code == GPRS_STAT_DISABLED)        return "LTE отключен (отправка не включена)"
        if (code == GPRS_STAT_SIM_CHECK_2)     return "Проверка наличия сим-карты"

        if (code == GPRS_STAT_INIT_2)          return "Включение модуля связи"
        if (code == GPRS_STAT_PIN_CHECK)       return "Проверка ПИН-кода сим-карты"
        if (code == GPRS_STAT_NETWORK_REG_2)   return "Регистрация в сети мобильной связи"
        if (code == GPRS_STAT_IDLE_2)          return "Работа модуля связи завершена"

        if (code == GPRS_STAT_GET_SERVER_RESP) return "Получение ответа от сервера"
        if (code == GPRS_STAT_SEND_SERVER_RESP)    return "Отправка идентификационных данных на сервер"

        return "<" + code + ">"
    }

}
