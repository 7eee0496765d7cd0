package com.alnenor.neo.domain.communication

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Holds, among other members, the text formatters for server, inspection, GPRS/LTE,
 * valve, plan and MQTT states, plus the time conversion helpers.
 */
class CommunicationClass {

    fun formatServerState(state: String): String {
        return when (state) {
            "0" -> "IDLE: отключено"
            "1" -> "STAT_START: запуск задачи отправки"
            "2" -> "STAT_SIM_CHECK: Проверка сим-карты"
            "3" -> "STAT_INIT: Инициализация LTE"
            "4" -> "STAT_NETWORK_REG: Поиск сети GSM"
            "5" -> "STAT_NETWORK_CHECK_LTE: Поиск сети LTE"
            "6" -> "STAT_NETWORK_CHECK_BALANCE: Проверка баланса"
            "7" -> "STAT_START_SRVTASK: Подготовка подключения"
            "8" -> "STAT_SRV_CONNECT: Подключение к серверу"
            "9" -> "STAT_SRV_GET_TASKS: Получение инструкций"
            "10" -> "STAT_SRV_APPLY_TASKS: Выполнение задач с сервера"
            "11" -> "STAT_SRV_LOAD_FIRMWARE: Загрузка обновления"
            "12" -> "STAT_SRV_SEND_ARCHIVES: Отправка архивов"
            "13" -> "STAT_SRV_PREPARE_ARCHIVES: Подготовка архивов"
            "14" -> "STAT_SRV_LOAD_BOOT_FIRMWARE: Загрузка обновления загрузчика"
            "15" -> "STAT_START_MQTTTASK: Подготовка подключения MQTT"
            "19" -> "STAT_START_GASCLOUDTASK: Подготовка подключения GasCloud"
            "20" -> "Отправка завершена"
            else -> state
        }
    }

    fun formatPoverkaState(state: String): String {
        return when (state) {
            "0" -> "Поверка не начата"
            "1" -> "Поверка в режиме старта, ожидается стартовый импульс"
            "2" -> "Идет процедура поверки"
            "3" -> "Поверка в режиме готовности стопа, ожидается завершающий импульс"
            "4" -> "Процедура поверки завершена"
            else -> state
        }
    }

    private fun formatGprsErrorText(error: String): String {
        return when (error) {
            "0" -> "Нет ошибок"
            "1" -> "LTE_ERROR_PINCODE_REQ"
            "2" -> "LTE_ERROR_NOSIM"
            "4" -> "LTE_ERROR_LOWBAT"
            "8" -> "LTE_ERROR_PINCODE_INVALID"
            "16" -> "LTE_ERROR_SIM_ERROR"
            "32" -> "LTE_ERROR_DISABLED"
            "64" -> "LTE_ERROR_NO_NETWORK_REG"
            "128" -> "LTE_ERROR_LOW_SIGNAL"
            "256" -> "LTE_ERROR_BALANCE_TASK_NO_USSD"
            "512" -> "LTE_ERROR_SEND_MD"
            "1024" -> "LTE_ERROR_MAX_RET"
            "2048" -> "LTE_ERROR_SEND_PREP"
            "4096" -> "LTE_ERROR_SEND_DATA"
            "8192" -> "LTE_ERROR_SEND_FINISH"
            "16384" -> "LTE_ERROR_START_FAIL"
            "32768" -> "LTE_ERROR_BOOST_FAIL"
            else -> error
        }
    }

    private fun formatValveState(state: String): String {
        return when (state) {
            "0" -> "Не определено"
            "1" -> "Открывается"
            "2" -> "Ошибка открытия"
            "3" -> "Открыто"
            "4" -> "Закрывается"
            "5" -> "Ошибка закрытия"
            "6" -> "Закрыто"
            "7" -> "Ожидание нажатия кнопки"
            "8" -> "Подготовка закрытия"
            "9" -> "Подготовка открытия"
            "-1" -> "Не установлен"
            "10" -> "Открыто (проверка расхода)"
            "11" -> "Закрывается (утечка)"
            "12" -> "Ошибка закрытия (утечка)"
            "13" -> "Закрыто (утечка)"
            "14" -> "Подготовка закрытия (утечка)"
            else -> "<$state>"
        }
    }

    private fun formatPlan(state: String): String {
        return when (state) {
            "0" -> "не было отправки"
            "1" -> "отправка успешно завершена"
            "2" -> "отправка завершилась неудачей"
            "3" -> "отправка запланирована"
            "4" -> "старт отправки"
            "5" -> "идет отправка"
            else -> "<$state>"
        }
    }

    private fun toHoursMinurtesSeconds(valu: String): String {
        try {
            val valueeSec = Integer.parseInt(valu)
            val valueeHour = valueeSec / 3600.0f
            val valueeHourFd: Int = valueeHour.toInt()
            val valueeMinutes = (valueeHour - valueeHourFd) * 60.0f
            val valueeMinutesFd: Int = valueeMinutes.toInt()
            val valueeSeconds = (valueeMinutes - valueeMinutesFd) * 60.0f
            val valueeSecondsFd: Int = valueeSeconds.toInt()
            var sfullHours = valueeHourFd.toString()
            var sfullMinutes = valueeMinutesFd.toString()
            var sfullSeconds = valueeSecondsFd.toString()
            if (sfullHours.length == 1) sfullHours = "0$sfullHours"
            if (sfullMinutes.length == 1) sfullMinutes = "0$sfullMinutes"
            if (sfullSeconds.length == 1) sfullSeconds = "0$sfullSeconds"
            return "$sfullHours:$sfullMinutes:$sfullSeconds"
        } catch (e: Exception) {
            return ""
        }
    }

    private fun mqttCode(state: String): String {
        val arrString = state.split((",").toRegex()).toTypedArray()
        if (arrString.size < 2) return ""
        val arrString2 = arrString[1].split(("\r\n").toRegex()).toTypedArray()
        val code: Int = try {
            Integer.parseInt(arrString2[0])
        } catch (e: Exception) {
            return ""
        }
        return when (code.toString()) {
            "0" -> "operation succeeded"
            "1" -> "failed"
            "2" -> "bad UTF-8 string"
            "3" -> "sock connect fail"
            "4" -> "sock create fail"
            "5" -> "sock close fail"
            "6" -> "message receive fail"
            "7" -> "network open fail"
            "8" -> "network close fail"
            "9" -> "network not opened"
            "10" -> "client index error"
            "11" -> "no connection"
            "12" -> "invalid parameter"
            "13" -> "not supported operation"
            "14" -> "client is busy"
            "15" -> "require connection fail"
            "16" -> "sock sending fail"
            "17" -> "timeout"
            "18" -> "topic is empty"
            "19" -> "client is used"
            "20" -> "client not acquired"
            "21" -> "client not released"
            "22" -> "length out of range"
            "23" -> "network is opened"
            "24" -> "packet fail"
            "25" -> "DNS error"
            "26" -> "socket is closed by server"
            "27" -> "connection refused: unaccepted protocol version"
            "28" -> "connection refused: identifier rejected"
            "29" -> "connection refused: server unavailable"
            "30" -> "connection refused: bad user name or password"
            "31" -> "connection refused: not authorized"
            "32" -> "handshake fail"
            "33" -> "not set certificate"
            "34" -> "Open session failed"
            "35" -> "Disconnect from server failed"
            else -> "<$state>"
        }
    }

    fun getDateTime(s: String): String {
        try {
            val calendar = Calendar.getInstance()
            val timezoneOffset = calendar.timeZone.rawOffset
            val date = Date(s.toLong() * 1000 - timezoneOffset)
            val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm")
            return dateFormat.format(date)
        } catch (e: Exception) {
            return s
        }
    }

    fun getDateTimeToken(s: String): String {
        try {
            Calendar.getInstance()
            val date = Date(s.toLong() * 1000)
            val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm")
            return dateFormat.format(date)
        } catch (e: Exception) {
            return s
        }
    }

}
