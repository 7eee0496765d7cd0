/*
 * Turns raw device event records into Russian display text for an event log. The event mask, a
 * decimal integer string, is read by funIsAlarm, funAlarmState and getIsEventCode to get the alarm
 * flag, the set/cleared bit and a 6-bit event code. The hex payload goes to getModbusReg for the
 * register number and to convertEventVal, which is called from getEventDescription, getOldValEvent
 * and getNewValEvent. Those three branch on the alarm flag and code, pick which 4-byte
 * little-endian payload field to decode and how, and pass the number to formatters for dates,
 * times, versions, access levels and valve states. No state is shared besides the ECODE_ fields
 * that every branch compares against.
 */
package com.alnenor.neo.domain.communication

import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Holds the event codes as mutable instance fields, so each instance has its own copy and
 * reassigning one changes how that instance's lookups branch; the methods keep no other state.
 */
class EventClass {
    /**
     * The fields cover 0..58, all inside the 0..63 range that the six code bits read by
     * getIsEventCode can hold; a code with no field here falls to the <code> default in the lookup
     * methods.
     */
    var ECODE_UNDEF = 0

    /**
     * Each code is described in only one of the alarm or non-alarm branches of the lookup methods,
     * so passing a code with the other flag yields its <code> default rather than its text.
     */
    var ECODE_VICH_RESTART = 1
    var ECODE_MAX_FLOW_EXCEEDED = 2
    var ECODE_SETTINGS_CHANGED = 3
    var ECODE_TEMPER_LIMIT_LOW_EXCEEDED = 4
    var ECODE_TEMPER_LIMIT_HIGH_EXCEEDED = 5
    var ECODE_TEMPER_ADC_LOW_EXCEEDED = 6
    var ECODE_TEMPER_ADC_HIGH_EXCEEDED = 7
    var ECODE_GLOBAL_CTR_SYNCED = 8
    var ECODE_ALARM_NO_ADC_MODULE = 9
    var ECODE_DATETIME_CHANGE = 10
    var ECODE_MAGNETIC_ON = 11
    var ECODE_LOWBATTERY = 12
    var ECODE_RESTART_FROM_WATCHDOG = 13
    var ECODE_SYS_SETTINGS_CHANGED = 14
    var ECODE_CALIB_ERR = 15
    var ECODE_BOX_OPENED = 16
    var ECODE_TIME_CORRECTION = 17
    var ECODE_TEMP_ADC_INVALID = 18
    var ECODE_GPRS_SEND_FAILED = 19
    var ECODE_AUTH_CHANGED = 20
    var ECODE_AUTH_PWD_CHANGED = 21
    var ECODE_LIC_CHANGED = 22
    var ECODE_FW_UPGRADE_STARTED = 23
    var ECODE_FW_UPGRADE_FINISHED = 24
    var ECODE_GPRS_SEND_SUCCESS_NEO = 25
    var ECODE_GPRS_SEND_SUCCESS_MQTT = 26
    var ECODE_GPRS_SEND_SUCCESS_GASCLOUD = 27
    var ECODE_CALIB_TEMP_POINT = 28
    var ECODE_CALIB_TEMP_POINT_RESET = 29
    var ECODE_RESET_ERROR = 30
    var ECODE_POVERKA_MODE = 31
    var ECODE_SYS_ERROR = 32
    var ECODE_BOX2_OPENED = 33
    var ECODE_AUTH_TOKEN = 34
    var ECODE_ALARM_EEPROM_FAILED = 35
    var ECODE_ALARM_FLASH_FAILED = 36
    var ECODE_CALIB_MAINBAT_POINT_RESET = 37
    var ECODE_CALIB_RESBAT_POINT_RESET = 38
    var ECODE_CALIB_MAINBAT_POINT = 39
    var ECODE_CALIB_RESBAT_POINT = 40
    var ECODE_CALIB_MAINBAT_ERR = 41
    var ECODE_CALIB_RESBAT_ERR = 42
    var ECODE_STATS_RESET = 43
    var ECODE_ALARM_SIM_DETECTED = 44
    var ECODE_MIN_FLOW_EXCEEDED = 45
    var ECODE_FW_UPGRADE_BOOT_STARTED = 46
    var ECODE_FW_UPGRADE_BOOT_FINISHED = 47
    var ECODE_VALVE_ACTION = 48
    var ECODE_ALARM_STACK_T1 = 49
    var ECODE_ALARM_STACK_T2 = 50
    var ECODE_ALARM_STACK_T3 = 51
    var ECODE_ALARM_STACK_T4 = 52
    var ECODE_GAS_DETECTED = 53
    var ECODE_FLOW_CALIB_COEFS_CHANGED = 54
    var ECODE_MQTT_CERTS_LOADED = 55
    var ECODE_ALARM_STACK_T5 = 56
    var ECODE_FLOW_ON_CLOSED_VALVE = 57
    var ECODE_PRES_INVALID_DETECTED = 58



    //Получение даты и времени
    fun getDateTime(s: String): String {
        // Takes epoch seconds as a decimal string. The raw zone offset, which excludes daylight
        // saving, is subtracted before formatting, and the formatter adds the default zone's
        // offset back, so the text shows UTC wall-clock time; for example "3600" in a UTC+3 zone
        // becomes Date(3600000 - 10800000) and prints hour 01, the UTC hour.
        try {
            val calendar = Calendar.getInstance()
            val timeZone = calendar.timeZone
            val mGMTOffset = timeZone.rawOffset
            // Multiplying by 1000 turns seconds into the milliseconds that Date expects.
            val date = Date(s.toLong() * 1000 - mGMTOffset)
            // Built per call and formats with the default locale and the default time zone.
            val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm:ss")
            return sdf.format(date)
        } catch (e: Exception) {
            // Non-numeric text makes toLong throw NumberFormatException, and the input is returned
            // unchanged.
            return s
        }
    }


    /**
     * Parses the mask as a decimal Int and tests bits 14 and 15; if either is set the event is an
     * alarm. Example: the mask 16577 shifted right by 14 is 1, so the result is true. A
     * non-numeric mask throws NumberFormatException, which is not caught here.
     */
    fun funIsAlarm(eventMask: String): Boolean{
        var c =  eventMask.toInt()
        c = c shr 14 and 0x03
        if (c != 0) return true
        return false
    }

    //Форматирование отображения состояния клапана
    private fun formatValveState(state: String): String {
        // Starting value; the try path always replaces it through its when, and the catch path
        // returns it for "14.0".
        var rez = "Подготовка закрытия (утечка)"
        try {
            // The state arrives as float text from convertEventVal type 2. toInt truncates toward
            // zero, so "3.7" gives 3, shown as Открыто, and "-0.5" gives 0.
            val s = state.toFloat()
            val ni = s.toInt()
            when (ni) {
                -1 -> rez = "Не установлен"
                0 -> rez = "Не определено"
                1 -> rez = "Открывается"
                2 -> rez = "Ошибка открытия"
                3 -> rez = "Открыто"
                4 -> rez = "Закрывается"
                5 -> rez = "Ошибка закрытия"
                6 -> rez = "Закрыто"
                7 -> rez = "Ожидание нажатия кнопки"
                8 -> rez = "Подготовка закрытия"
                9 -> rez = "Подготовка открытия"
                10 -> rez = "Открыто (проверка расхода)"
                11 -> rez = "Закрывается (утечка)"
                12 -> rez = "Ошибка закрытия (утечка)"
                13 -> rez = "Закрыто (утечка)"
                14 -> rez = "Подготовка закрытия (утечка)"
                else -> rez = "<$state>"
            }
            return rez
        } catch (ex: Exception) {
            // Reached only when toFloat throws, and then matches exact strings; any other text,
            // empty text included, is shown as <state>.
            when (state) {
                "0" -> return "Не определено"
                "-1" -> return "Не установлен"
                "0.0" -> return "Не определено"
                "1.0" -> return "Открывается"
                "2.0" -> return "Ошибка открытия"
                "3.0" -> return "Открыто"
                "4.0" -> return "Закрывается"
                "5.0" -> return "Ошибка закрытия"
                "6.0" -> return "Закрыто"
                "7.0" -> return "Ожидание нажатия кнопки"
                "8.0" -> return "Подготовка закрытия"
                "9.0" -> return "Подготовка открытия"
                "-1.0" -> return "Не установлен"
                "10.0" -> return "Открыто (проверка расхода)"
                "11.0" -> return "Закрывается (утечка)"
                "12.0" -> return "Ошибка закрытия (утечка)"
                "13.0" -> return "Закрыто (утечка)"
                "14.0" -> return rez
                else -> return "<$state>"
            }
        }
    }

    //Получение состояния тревоги/события
    fun funAlarmState(eventMask: String): Boolean{
        // Bit 0 of the mask is the state, 1 for set and 0 for cleared; 16577 and 1 is 1, so true.
        // Parsing is the same as in funIsAlarm, so bad text throws.
        var c =  eventMask.toInt()
        c = c and 0x01
        if (c != 0) return true
        return false
    }

    /**
     * Builds the set or cleared word for alarm events; for non-alarm events the result is empty
     * whatever alarmstate is. The SIM code uses feminine endings so that the word agrees with the
     * Сим-карта description from getEventDescription, and every other code uses neuter endings.
     */
    fun funAlarmStatus(isalarm: Boolean, alarmstate: Boolean,code: Int): String {
        if (isalarm) {
            if (code == ECODE_ALARM_SIM_DETECTED){
                if (alarmstate) {
                    return "установлена"
                } else {
                    return "снята"
                }
            }
            if (alarmstate) {
                return "установлено"
            } else {
                return "снято"
            }

        }
        return ""
    }

    /**
     * Decodes one 4-byte field from the hex payload. Alarm payloads hold the first value at hex
     * characters 0..7 and the second at 8..15. Non-alarm payloads hold them at 4..11 and 12..19,
     * after the four characters that getModbusReg reads. A payload too short for the chosen span
     * throws StringIndexOutOfBoundsException to the caller.
     */
    fun convertEventVal(isalarm: Boolean, isSecondVal: Boolean, typeVal: Int, data: String): String {
        // Shadows the parameter so that the selected slice can replace it.
        var data = data
        var rez = ""

        if (isalarm) {
            if (!isSecondVal) {
                // Byte pairs are reversed because the payload stores the value low byte first and
                // ByteBuffer reads big-endian: "78563412" becomes "12345678", which is read as
                // 0x12345678 = 305419896.
                data = data.substring(6, 8) + data.substring(4, 6) + data.substring(2, 4) + data.substring(0, 2)
            } else {
                data = data.substring(14, 16) + data.substring(12, 14) + data.substring(10, 12) + data.substring(8, 10)
            }
        } else {
            if (!isSecondVal) {
                data = data.substring(10, 12) + data.substring(8, 10) + data.substring(6, 8) + data.substring(4, 6)
            } else {
                data = data.substring(18, 20) + data.substring(16, 18) + data.substring(14, 16) + data.substring(12, 14)
            }
        }

        // typeVal 0 reads a signed Int, 1 reads the same bits as unsigned, and 2 reads them as an
        // IEEE float; "FFFFFFFF" gives -1, 4294967295 or NaN, and "0000803F" read as a float gives
        // 1.0. Any other typeVal leaves the result empty.
        if (typeVal == 0) {
            val bytes = data.hexStringToByteArray()
            val buffer = ByteBuffer.wrap(bytes)
            val moduleID = buffer.int
            rez = moduleID.toString()
        } else if (typeVal == 1) {
            val bytes = data.hexStringToByteArray()
            val buffer = ByteBuffer.wrap(bytes)
            val moduleID = buffer.int
            // toUInt keeps the bit pattern, so values above Int.MAX_VALUE come out as large
            // positive numbers, and a later toInt on that text, as in formatToken, fails.
            rez = moduleID.toUInt().toString()
        } else if (typeVal == 2) {
            val bytes = data.hexStringToByteArray()
            val buffer = ByteBuffer.wrap(bytes)
            val moduleID = buffer.float
            rez = moduleID.toString()
        }
        return rez
    }



    // Получение имени уровня доступа
    fun getLevel(level: String): String {
        // Levels are the single bits 1, 2, 4, 8 and 16, compared as exact strings, so only plain
        // decimal text matches; "02" or a combined value such as "6" falls to Уровень <level>.
        var rez = ""
        if (level == "1") rez = "Не авторизован"
        else if (level == "2") rez = "Пользователь"
        else if (level == "4") rez = "Поставщик"
        else if (level == "8") rez = "Сервисный центр"
        else if (level == "16") rez = "Производитель"
        else rez = "Уровень <$level>"

        return rez
    }

    // Получение кода события
    fun getIsEventCode(eventMask: String): Int {
        // The event code sits in bits 4..9 of the mask: shift right by 4 and keep six bits, giving
        // 0..63. Example: 16577 shifted right by 4 is 1036, and 1036 and 63 is 12,
        // ECODE_LOWBATTERY. The round trip through toString and toInt leaves the number as it is.
        var s = eventMask
        s = s.toInt().shr(4).and(0x3F).toString()
        return s.toInt()
    }

    // Данные в массив байтов
    fun String.hexStringToByteArray(): ByteArray {
        // A member extension, so it can be called only with an EventClass in scope. Odd length
        // throws IllegalStateException from check, and a pair that is not hex throws
        // NumberFormatException from toInt(16). Pairs above 7F become negative Bytes, and
        // ByteBuffer reads back the same bits.
        check(length % 2 == 0) { "Must have an even length" }
        return chunked(2)
            .map { it.toInt(16).toByte() }
            .toByteArray()
    }

    // Получение номера модбас регистра
    fun getModbusReg(data: String): Int {
        // Register number from the first two payload bytes, stored low byte first: "A30F" becomes
        // "0FA3", which is 4003, an entry in the ECODE_RESET_ERROR table. Fewer than four
        // characters throws StringIndexOutOfBoundsException, and non-hex text throws
        // NumberFormatException.
        val rez = (data.substring(2, 4) + data.substring(0, 2))
        val reg = rez.toInt(16)
        return reg
    }
    // Форматирование даты
    fun formatDate(value: String): String {
        var rez = ""
        try {
            // Expects eight digits in the order YYYYMMDD and rearranges them as DD.MM.YYYY;
            // characters after the eighth are ignored. Shorter text throws inside the try and is
            // returned unchanged.
            rez = value.substring(6, 8) + "." +
                    value.substring(4, 6) + "." +
                    value.substring(0, 4)
            return rez
        } catch (e: Exception) {
            return value
        }
    }

    // Форматирование времени
    fun formatTime(value: String): String {
        // The time arrives as the HHMMSS digits of a number, so leading zeros are lost; the
        // padding restores six digits, so "93005" becomes "093005" and then 09:30:05.
        var rez = value
        var time = value
        if (value.length == 1) time = "00000$value"
        if (value.length == 2) time = "0000$value"
        if (value.length == 3) time = "000$value"
        if (value.length == 4) time = "00$value"
        if (value.length == 5) time = "0$value"

        try {
            // Text of six or more characters is cut after six. Empty input gets no padding, throws
            // in substring and is returned as is.
            rez = time.substring(0, 2) + ":" +
                    time.substring(2, 4) + ":" +
                    time.substring(4, 6)
            return rez
        } catch (e: Exception) {
            return value
        }
    }

    //Форматирование версии ПО
    fun formatVersionPO(value: String): String {
        var strArrayToReturn = ""
        try {
            // Parses the value as an unsigned 32-bit number and splits it into four bytes, high
            // byte first. Only byte 1 (bits 16..23) and byte 3 (bits 0..7) are shown, as
            // major.minor. Example: 131077 is 0x00020005 and gives 2.05, while 131084, which is
            // 0x0002000C, gives 2.12.
            val bytesVersion = byteArrayOf(
                (value.toUInt() shr 24).toByte(),
                (value.toUInt() shr 16).toByte(),
                (value.toUInt() shr 8).toByte(),
                (value.toUInt() shr 0).toByte()
            )
            // A single-digit minor gets a leading zero, so minor 5 prints as 05 and minor 12
            // prints as 12.
            strArrayToReturn = if (bytesVersion[3].toUByte().toString().length == 1) {
                bytesVersion[1].toUByte().toString() + ".0" + bytesVersion[3].toUByte()
            } else {
                bytesVersion[1].toUByte().toString() + "." + bytesVersion[3].toUByte()
            }
            return strArrayToReturn
        } catch (ex: Exception){
            // Negative or non-numeric text makes toUInt throw, and the input is returned
            // unchanged.
            return value
        }


    }
    // Форматирование состояния регистрации
    fun formatLicense(value: String): String {
        var rez = ""
        try {
            // Zero means registered, and any other float, NaN included, means not registered. Text
            // that is not a float leaves the result empty.
            val veri = value.toFloat()
            if (veri != 0f) {
                rez = "Не зарегистрировано"
            } else {
                rez = "Зарегистрировано"
            }
            return rez
        } catch (e: java.lang.Exception) {
            return rez
        }
    }

    // Форматирование состояния авторизации
    fun formatToken(value: String): String {
        var rez = ""
        try {
            // A non-zero value gives Успешно and zero gives Выход. Text outside the Int range,
            // such as 4294967295 from an unsigned decode, throws, and the result is empty.
            val veri = value.toInt()
            if (veri != 0) {
                rez = "Успешно"
            } else {
                rez = "Выход"
            }
            return rez
        } catch (e: java.lang.Exception) {
            return rez
        }
    }

    // Получение описания
    fun getEventDescription(isAlarm: Boolean, code: Int, modbusReg: Int, data: String): String {
        // Default for any code this method does not know, including a code passed with the wrong
        // alarm flag; for example, isAlarm true with code 25 gives <25>.
        var rez = "<$code>"

        // In the alarm branch the text depends on the code alone; modbusReg and data are not read.
        if (isAlarm) {
            if (code == ECODE_LOWBATTERY) rez = "Низкий заряд батареи"
            else if (code == ECODE_TEMPER_LIMIT_LOW_EXCEEDED) rez = "Выход за нижний предел контроля температуры"
            else if (code == ECODE_TEMPER_ADC_LOW_EXCEEDED) rez = "Выход за нижний предел измерения температуры"
            else if (code == ECODE_TEMPER_LIMIT_HIGH_EXCEEDED) rez = "Выход за верхний предел контроля температуры"
            else if (code == ECODE_TEMPER_ADC_HIGH_EXCEEDED) rez = "Выход за верхний предел измерения температуры"
            else if (code == ECODE_MAX_FLOW_EXCEEDED) rez = "Выход за максимальный расход в С.У."
            else if (code == ECODE_MIN_FLOW_EXCEEDED) rez = "Выход за минимальный расход в С.У."
            else if (code == ECODE_MAGNETIC_ON) rez = "Обнаружено воздействие магнита"
            else if (code == ECODE_BOX_OPENED) rez = "Обнаружено открытие основного отсека"
            else if (code == ECODE_CALIB_ERR) rez = "Ошибка калибровки канала температуры"
            else if (code == ECODE_CALIB_MAINBAT_ERR) rez = "Ошибка калибровки основной батареи"
            else if (code == ECODE_CALIB_RESBAT_ERR) rez = "Ошибка калибровки резервной батареи"
            else if (code == ECODE_ALARM_NO_ADC_MODULE) rez = "Отсутствует измерительный модуль"
            else if (code == ECODE_BOX2_OPENED) rez = "Обнаружено открытие батарейного отсека"
            else if (code == ECODE_POVERKA_MODE) rez = "Режим поверки"
            else if (code == ECODE_ALARM_EEPROM_FAILED) rez = "Обнаружена ошибка памяти EEPROM"
            else if (code == ECODE_ALARM_FLASH_FAILED) rez = "Обнаружена ошибка памяти FLASH"
            else if (code == ECODE_ALARM_SIM_DETECTED) rez = "Сим-карта"
            else if (code == ECODE_ALARM_STACK_T1) rez = "Проверка стека T1"
            else if (code == ECODE_ALARM_STACK_T2) rez = "Проверка стека T2"
            else if (code == ECODE_ALARM_STACK_T3) rez = "Проверка стека T3"
            else if (code == ECODE_ALARM_STACK_T4) rez = "Проверка стека T4"
            else if (code == ECODE_ALARM_STACK_T5) rez = "Проверка стека T5"
            else if (code == ECODE_GAS_DETECTED) rez = "Обнаружено срабатывание газоанализатора. ГАЗ!"
            else if (code == ECODE_FLOW_ON_CLOSED_VALVE) rez = "Обнаружена утечка"
            else if (code == ECODE_PRES_INVALID_DETECTED) rez = "Обнаружена ошибка измерения атмосферного давления"

        } else {
            // In the non-alarm branch most texts are fixed, but some codes use modbusReg as a
            // selector. For the calibration codes, any non-zero modbusReg selects the upper point
            // (+60 °C or 3.6 В) and zero selects the lower point.
            if (code == ECODE_GPRS_SEND_SUCCESS_NEO) rez = "Успешная отправка на сервер НЕО"
            else if (code == ECODE_GPRS_SEND_SUCCESS_MQTT) rez = "Успешная отправка на сервер MQTT"
            else if (code == ECODE_GPRS_SEND_SUCCESS_GASCLOUD) rez = "Успешная отправка на сервер GASCLOUD"
            else if (code == ECODE_FLOW_CALIB_COEFS_CHANGED) rez = "Калибровочные коэффициенты расхода изменены"

            else if (code == ECODE_GPRS_SEND_FAILED) when (modbusReg) {
                // For send failures modbusReg names the channel: 0 is general, 1 the НЕО server
                // and 2 MQTT, and other values are shown in brackets. getOldValEvent uses the same
                // split to pick its error table.
                0 -> rez = "Неудачная попытка отправки"
                1 -> rez = "Неудачная попытка отправки на сервер НЕО"
                2 -> rez = "Неудачная попытка отправки на сервер MQTT"
                else -> rez = "Неудачная попытка отправки ($modbusReg)"
            }

            else if (code == ECODE_RESTART_FROM_WATCHDOG) rez = "Перезагрузка по сторожевому таймеру"
            else if (code == ECODE_VICH_RESTART) rez = "Запуск устройства"
            else if (code == ECODE_FW_UPGRADE_FINISHED) rez = "Обновление прошивки завершено"
            else if (code == ECODE_FW_UPGRADE_BOOT_FINISHED) rez = "Обновление загрузчика завершено"
            else if (code == ECODE_FW_UPGRADE_STARTED) rez = "Обновление прошивки запущено"
            else if (code == ECODE_FW_UPGRADE_BOOT_STARTED) rez = "Обновление загрузчика запущено"
            else if (code == ECODE_LIC_CHANGED) rez = "Регистрацонный ключ изменен"
            else if (code == ECODE_CALIB_TEMP_POINT) rez = "Калибровка канала температуры " + if (modbusReg != 0) "+60 °C" else "-30 °C"
            else if (code == ECODE_CALIB_TEMP_POINT_RESET) rez = "Сброс калиб. коэффициента канала температуры " + if (modbusReg != 0) "+60 °C" else "-30 °C"
            else if (code == ECODE_CALIB_MAINBAT_POINT_RESET) rez = "Сброс калиб. коэффициента канала основой батареи " + if (modbusReg != 0) "3.6 В" else "3.3 В"
            else if (code == ECODE_CALIB_RESBAT_POINT_RESET) rez = "Сброс калиб. коэффициента канала резервной батареи " + if (modbusReg != 0) "3.6 В" else "3.3 В"
            else if (code == ECODE_CALIB_MAINBAT_POINT) rez = "Калибровка канала основой батареи " + if (modbusReg != 0) "3.6 В" else "3.3 В"
            else if (code == ECODE_CALIB_RESBAT_POINT) rez = "Калибровка канала резервной батареи " + if (modbusReg != 0) "3.6 В" else "3.3 В"
            else if (code == ECODE_AUTH_CHANGED) rez = "Уровень доступа изменен"
            else if (code == ECODE_AUTH_PWD_CHANGED) rez = "Пароль изменен для уровня доступа"
            else if (code == ECODE_SETTINGS_CHANGED) rez = "Настройки изменены"
            else if (code == ECODE_SYS_SETTINGS_CHANGED) rez = "Системные настройки изменены"
            else if (code == ECODE_DATETIME_CHANGE) rez = "Дата и время изменены"
            else if (code == ECODE_AUTH_TOKEN) rez = "Авторизация с помощью токена"

            else if (code == ECODE_RESET_ERROR) when (modbusReg) {
                // For ECODE_RESET_ERROR, modbusReg selects the reset action, and a register
                // missing from this table is shown by its number.
                4003 -> rez = "Заводской сброс"
                4004 -> rez = "Сброс архивов и журналов"
                4011 -> rez = "Сброс ошибки воздействия магнита"
                4012 -> rez = "Сброс ошибки открытия основного отсека"
                4013 -> rez = "Сброс ошибки выхода за максимальный расход"
                4014 -> rez = "Сброс ошибки выхода температуры за пределы контроля"
                4015 -> rez = "Сброс ошибки отсутствия измерительного модуля"
                4016 -> rez = "Сброс ошибки калибровки канала температуры"
                4020 -> rez = "Перезагрузка прибора пользователем"
                4021 -> rez = "Сброс ошибки памяти EEPROM/FLASH"
                4022 -> rez = "Сброс ошибки выхода за минимальный расход"
                4026 -> rez = "Активация батареи"
                4030 -> rez = "Сброс ошибки открытия батарейного отсека"
                4033 -> rez = "Сброс ошибки калибровки канала основной батареи"
                4035 -> rez = "Сброс ошибки калибровки канала резервной батареи"
                4038 -> rez = "Сброс ошибки срабатывания газоанализатора"
                4049 -> rez = "Сброс ошибки обнаружена утечка"
                4050 -> rez = "Сброс попыток ввода пароля поставщика"
                4051 -> rez = "Cброс ошибки измерения атмосферного давления"
                else -> rez = "Сброс ошибки $modbusReg"
            }
            else if (code == ECODE_STATS_RESET) rez = "Сброс статистики"

            else if (code == ECODE_VALVE_ACTION) rez = "Управление клапаном"

            else if (code == ECODE_MQTT_CERTS_LOADED) {
                // Certificate events decode the first field as an unsigned status. 0, 1 and 2 are
                // successful loads of the server certificate, the client certificate and the
                // private key, and 128..130 are the same three items with bit 7 set, reported as
                // errors. modbusReg picks the source: 2 for НЕО, 1 for MQTT and 3 for the modem.
                val oldValSert = convertEventVal(isAlarm, false, 1, data)
                // Cleared so that a status or source outside these tables gives empty text rather
                // than <code>.
                rez = ""
                if (modbusReg == 2) {
                    if (oldValSert == "0") rez = "Сертификат сервера успешно загружен с сервера НЕО"
                    else if (oldValSert == "1") rez = "Сертификат клиента успешно загружен с сервера НЕО"
                    else if (oldValSert == "2") rez = "Приватный ключ клиента успешно загружен с сервера НЕО"
                    else if (oldValSert == "128") rez = "Ошибка crc при загрузке сертификата сервера с сервера НЕО"
                    else if (oldValSert == "129") rez = "Ошибка crc при загрузке сертификата клиента с сервера НЕО"
                    else if (oldValSert == "130") rez = "Ошибка crc при загрузке приватного ключа клиента с сервера НЕО"
                }
                if (modbusReg == 1) {
                    if (oldValSert == "0") rez = "Сертификат сервера успешно загружен с сервера MQTT"
                    else if (oldValSert == "1") rez = "Сертификат клиента успешно загружен с сервера MQTT"
                    else if (oldValSert == "2") rez = "Приватный ключ клиента успешно загружен с сервера MQTT"
                    else if (oldValSert == "128") rez = "Ошибка crc при загрузке сертификата сервера с сервера MQTT"
                    else if (oldValSert == "129") rez = "Ошибка crc при загрузке сертификата клиента с сервера MQTT"
                    else if (oldValSert == "130") rez = "Ошибка crc при загрузке приватного ключа клиента с сервера MQTT"
                }
                if (modbusReg == 3) {
                    if (oldValSert == "0") rez = "Сертификат сервера успешно загружен в модем"
                    else if (oldValSert == "1") rez = "Сертификат клиента успешно загружен в модем"
                    else if (oldValSert == "2") rez = "Приватный ключ клиента успешно загружен в модем"
                    else if (oldValSert == "128") rez = "Ошибка при загрузке сертификата сервера в модем"
                    else if (oldValSert == "129") rez = "Ошибка при загрузке сертификата клиента в модем"
                    else if (oldValSert == "130") rez = "Ошибка при загрузке приватного ключа клиента в модем"
                }
            }
        }

        return rez
    }

    // Получение старого значения в строку
    fun getOldValEvent(isAlarm: Boolean, code: Int, modbusReg: Int, data: String): String {
        // Default for unknown codes, as in getEventDescription; a known code that carries no old
        // value gets empty text instead, so an empty result and <code> can be told apart.
        var rez = "<$code>"
        // In alarm payloads only the stack checks carry a number, decoded as unsigned from the
        // first field, hex characters 0..7.
        if (isAlarm) {
            if (code == ECODE_LOWBATTERY) rez = ""
            else if (code == ECODE_TEMPER_LIMIT_LOW_EXCEEDED) rez = ""
            else if (code == ECODE_TEMPER_LIMIT_HIGH_EXCEEDED) rez = ""
            else if (code == ECODE_TEMPER_ADC_LOW_EXCEEDED) rez = ""
            else if (code == ECODE_TEMPER_ADC_HIGH_EXCEEDED) rez = ""
            else if (code == ECODE_MAX_FLOW_EXCEEDED) rez = ""
            else if (code == ECODE_MIN_FLOW_EXCEEDED) rez = ""
            else if (code == ECODE_MAGNETIC_ON) rez = ""
            else if (code == ECODE_BOX_OPENED) rez = ""
            else if (code == ECODE_CALIB_ERR) rez = ""
            else if (code == ECODE_ALARM_NO_ADC_MODULE) rez = ""
            else if (code == ECODE_CALIB_MAINBAT_ERR) rez = ""
            else if (code == ECODE_CALIB_RESBAT_ERR) rez = ""
            else if (code == ECODE_BOX2_OPENED) rez = ""
            else if (code == ECODE_POVERKA_MODE) rez = ""
            else if (code == ECODE_ALARM_EEPROM_FAILED) rez = ""
            else if (code == ECODE_ALARM_FLASH_FAILED) rez = ""
            else if (code == ECODE_ALARM_SIM_DETECTED) rez = ""
            else if (code == ECODE_ALARM_STACK_T1) rez = convertEventVal(isAlarm, false, 1, data)
            else if (code == ECODE_ALARM_STACK_T2) rez = convertEventVal(isAlarm, false, 1, data)
            else if (code == ECODE_ALARM_STACK_T3) rez = convertEventVal(isAlarm, false, 1, data)
            else if (code == ECODE_ALARM_STACK_T4) rez = convertEventVal(isAlarm, false, 1, data)
            else if (code == ECODE_ALARM_STACK_T5) rez = convertEventVal(isAlarm, false, 1, data)
            else if (code == ECODE_GAS_DETECTED) rez = ""
            else if (code == ECODE_FLOW_ON_CLOSED_VALVE) rez = ""
            else if (code == ECODE_PRES_INVALID_DETECTED) rez = ""
        } else {
            // The first field is decoded as an unsigned error number and read through a table
            // chosen by modbusReg: 0 for general modem errors, 1 for the НЕО server, 2 for MQTT. A
            // number outside its table is shown after a channel prefix, and an unknown channel
            // gives the register followed by the number.
            if (code == ECODE_GPRS_SEND_FAILED) {
                val codeErrLte = convertEventVal(isAlarm, false, 1, data)
                if (modbusReg == 0) when (codeErrLte) {
                    "1" -> rez = "Нет сим-карты"
                    "2" -> rez = "Адрес сервера пустой"
                    "3" -> rez = "Нет команды проверки баланса"
                    "4" -> rez = "Температура ниже порогового значения"
                    "5" -> rez = "Ошибка запуска модема"
                    "6" -> rez = "Не удалось считать ICCID сим-карты"
                    "7" -> rez = "Уровень сигнала ниже порогового значения"
                    "8" -> rez = "Неверный ПИН-код сим-карты"
                    "9" -> rez = "Не удалось зарегистрировать сеть"
                    else -> rez = "Общие $codeErrLte"
                }
                else if (modbusReg == 1) when (codeErrLte) {
                    "1" -> rez = "Ошибка инициализации контекста"
                    "2" -> rez = "Не удалось подключиться к серверу"
                    "3" -> rez = "Ошибка запроса или ответа сервера"
                    "4" -> rez = "Ошибка отправки архивов"
                    else -> rez = "НЕО " + codeErrLte

                }
                else if (modbusReg == 2) when (codeErrLte) {
                    "1" -> rez = "Ошибка инициализации контекста"
                    "2" -> rez = "Не удалось подключиться к серверу MQTT"
                    "3" -> rez = "Есть ошибки во время обмена данными с сервером"
                    else -> rez = "MQTT " + codeErrLte
                }
                else rez = "$modbusReg $codeErrLte"
            }
            else if (code == ECODE_FLOW_CALIB_COEFS_CHANGED) rez = ""
            else if (code == ECODE_RESTART_FROM_WATCHDOG) rez = ""
            else if (code == ECODE_VICH_RESTART) rez = ""
            else if (code == ECODE_MQTT_CERTS_LOADED) rez = ""
            else if (code == ECODE_FW_UPGRADE_FINISHED) rez = ""
            else if (code == ECODE_FW_UPGRADE_BOOT_FINISHED) rez = ""
            else if (code == ECODE_FW_UPGRADE_STARTED) rez =
                formatVersionPO(convertEventVal(isAlarm, false, 1, data)).toString() + " " + formatDate(convertEventVal(isAlarm, true, 0, data))
            else if (code == ECODE_FW_UPGRADE_BOOT_STARTED) rez =
                formatVersionPO(convertEventVal(isAlarm, false, 1, data)).toString() + " " + formatDate(convertEventVal(isAlarm, true, 0, data))
            else if (code == ECODE_LIC_CHANGED) rez = formatLicense(convertEventVal(isAlarm, false, 2, data))
            else if (code == ECODE_CALIB_MAINBAT_POINT_RESET) rez = convertEventVal(isAlarm, false, 2, data)
            else if (code == ECODE_CALIB_RESBAT_POINT_RESET) rez = convertEventVal(isAlarm, false, 2, data)
            else if (code == ECODE_CALIB_MAINBAT_POINT) rez = convertEventVal(isAlarm, false, 2, data)
            else if (code == ECODE_CALIB_RESBAT_POINT) rez = convertEventVal(isAlarm, false, 2, data)
            else if (code == ECODE_CALIB_TEMP_POINT) rez = convertEventVal(isAlarm, false, 2, data)
            else if (code == ECODE_CALIB_TEMP_POINT_RESET) rez = convertEventVal(isAlarm, false, 2, data)
            else if (code == ECODE_AUTH_CHANGED) rez = getLevel(convertEventVal(isAlarm, false, 0, data))
            else if (code == ECODE_AUTH_PWD_CHANGED) rez = getLevel(convertEventVal(isAlarm, false, 0, data))
            else if (code == ECODE_SETTINGS_CHANGED) rez = ""
            else if (code == ECODE_SYS_SETTINGS_CHANGED) rez = ""
            else if (code == ECODE_DATETIME_CHANGE) rez = ""
            else if (code == ECODE_AUTH_TOKEN) rez = formatToken(convertEventVal(isAlarm, false, 1, data))

            else if (code == ECODE_RESET_ERROR) when (modbusReg) {
                // Only register 4012 has an old value, read as unsigned from the first field.
                // Every other register listed here gives empty text, and an unlisted register
                // keeps <code>.
                4003 -> rez = ""
                4004 -> rez = ""
                4011 -> rez = ""
                4012 -> rez = convertEventVal(isAlarm, false, 1, data)
                4013 -> rez = ""
                4014 -> rez = ""
                4015 -> rez = ""
                4016 -> rez = ""
                4020 -> rez = ""
                4021 -> rez = ""
                4022 -> rez = ""
                4025 -> rez = ""
                4026 -> rez = ""
                4030 -> rez = ""
                4033 -> rez = ""
                4035 -> rez = ""
                4038 -> rez = ""
                4049 -> rez = ""
                4050 -> rez = ""
                4051 -> rez = ""
            }
            else if (code == ECODE_STATS_RESET) rez = ""
            else if (code == ECODE_VALVE_ACTION) rez = ""
            else if (code == ECODE_GPRS_SEND_SUCCESS_NEO) {
                // Successful sends report a counter or a time chosen by modbusReg. Register 2
                // holds epoch seconds and is shown through getDateTime, and the other registers
                // print the unsigned number after a short label.
                if (modbusReg == 1) rez = "nc " + convertEventVal(isAlarm, false, 1, data)
                else if (modbusReg == 2) rez = "Сл. выход " + getDateTime(convertEventVal(isAlarm, false, 1, data))
                else if (modbusReg == 3) rez = "nc " + convertEventVal(isAlarm, false, 1, data)
                else if (modbusReg == 4) rez = "ah cnt " + convertEventVal(isAlarm, false, 1, data)
                else if (modbusReg == 5) rez = "ad cnt " + convertEventVal(isAlarm, false, 1, data)
                else if (modbusReg == 6) rez = "am cnt " + convertEventVal(isAlarm, false, 1, data)
                else if (modbusReg == 7) rez = "je date " + convertEventVal(isAlarm, false, 1, data)
                else if (modbusReg == 8) rez = "jc date " + convertEventVal(isAlarm, false, 1, data)
                else if (modbusReg == 9) rez = "jec cnt " + convertEventVal(isAlarm, false, 1, data)
                else if (modbusReg == 10) rez = "jcc cnt " + convertEventVal(isAlarm, false, 1, data)
                else if (modbusReg == 11) rez = "jec use " + convertEventVal(isAlarm, false, 1, data)
                else rez = "$modbusReg " + convertEventVal(isAlarm, false, 1, data)
            }
            else if (code == ECODE_GPRS_SEND_SUCCESS_MQTT) {
                // Same register layout and labels as the НЕО branch above.
                if (modbusReg == 1) rez = "nc " + convertEventVal(isAlarm, false, 1, data)
                else if (modbusReg == 2) rez = "Сл. выход " + getDateTime(convertEventVal(isAlarm, false, 1, data))
                else if (modbusReg == 3) rez = "nc " + convertEventVal(isAlarm, false, 1, data)
                else if (modbusReg == 4) rez = "ah cnt " + convertEventVal(isAlarm, false, 1, data)
                else if (modbusReg == 5) rez = "ad cnt " + convertEventVal(isAlarm, false, 1, data)
                else if (modbusReg == 6) rez = "am cnt " + convertEventVal(isAlarm, false, 1, data)
                else if (modbusReg == 7) rez = "je date " + convertEventVal(isAlarm, false, 1, data)
                else if (modbusReg == 8) rez = "jc date " + convertEventVal(isAlarm, false, 1, data)
                else if (modbusReg == 9) rez = "jec cnt " + convertEventVal(isAlarm, false, 1, data)
                else if (modbusReg == 10) rez = "jcc cnt " + convertEventVal(isAlarm, false, 1, data)
                else if (modbusReg == 11) rez = "jec use " + convertEventVal(isAlarm, false, 1, data)
                else rez = "$modbusReg " + convertEventVal(isAlarm, false, 1, data)
            }
            else if (code == ECODE_GPRS_SEND_SUCCESS_GASCLOUD) {
                // Only registers 1 and 2 have labels here; any other register prints its number
                // before the value.
                if (modbusReg == 1) rez = "pd " + convertEventVal(isAlarm, false, 1, data)
                else if (modbusReg == 2) rez = "Сл. выход " + getDateTime(convertEventVal(isAlarm, false, 1, data))
                else rez = "$modbusReg " + convertEventVal(isAlarm, false, 1, data)
            }
        }

        // Among the branches above, firmware start events combine both fields: the first as a
        // version through formatVersionPO and the second, read signed, as YYYYMMDD digits through
        // formatDate. License, calibration and access-level events read only the first field, as a
        // float or a signed int.
        return rez
    }

    // Получение нового значения в строку
    fun getNewValEvent(isAlarm: Boolean, code: Int, modbusReg: Int, data: String): String {
        // Counterpart of getOldValEvent for the second payload field: the alarm stack checks and
        // most non-alarm values read hex characters 8..15 or 12..19.
        var rez = "<$code>"
        if (isAlarm) {
            if (code == ECODE_LOWBATTERY) rez = ""
            else if (code == ECODE_TEMPER_LIMIT_LOW_EXCEEDED) rez = ""
            else if (code == ECODE_TEMPER_LIMIT_HIGH_EXCEEDED) rez = ""
            else if (code == ECODE_TEMPER_ADC_LOW_EXCEEDED) rez = ""
            else if (code == ECODE_TEMPER_ADC_HIGH_EXCEEDED) rez = ""
            else if (code == ECODE_MAX_FLOW_EXCEEDED) rez = ""
            else if (code == ECODE_MIN_FLOW_EXCEEDED) rez = ""
            else if (code == ECODE_MAGNETIC_ON) rez = ""
            else if (code == ECODE_BOX_OPENED) rez = ""
            else if (code == ECODE_CALIB_ERR) rez = ""
            else if (code == ECODE_ALARM_NO_ADC_MODULE) rez = ""
            else if (code == ECODE_CALIB_MAINBAT_ERR) rez = ""
            else if (code == ECODE_CALIB_RESBAT_ERR) rez = ""
            else if (code == ECODE_BOX2_OPENED) rez = ""
            else if (code == ECODE_POVERKA_MODE) rez = ""
            else if (code == ECODE_ALARM_EEPROM_FAILED) rez = ""
            else if (code == ECODE_ALARM_FLASH_FAILED) rez = ""
            else if (code == ECODE_ALARM_SIM_DETECTED) rez = ""
            else if (code == ECODE_ALARM_STACK_T1) rez = convertEventVal(isAlarm, true, 1, data)
            else if (code == ECODE_ALARM_STACK_T2) rez = convertEventVal(isAlarm, true, 1, data)
            else if (code == ECODE_ALARM_STACK_T3) rez = convertEventVal(isAlarm, true, 1, data)
            else if (code == ECODE_ALARM_STACK_T4) rez = convertEventVal(isAlarm, true, 1, data)
            else if (code == ECODE_ALARM_STACK_T5) rez = convertEventVal(isAlarm, true, 1, data)
            else if (code == ECODE_GAS_DETECTED) rez = ""
            else if (code == ECODE_FLOW_ON_CLOSED_VALVE) rez = ""
            else if (code == ECODE_PRES_INVALID_DETECTED) rez = ""
        } else {
            // A zero error number gives empty text, and any other number is shown as is, without
            // the per-channel tables used for the old value.
            if (code == ECODE_GPRS_SEND_FAILED) {
                val codeErrLte = convertEventVal(isAlarm, true, 1, data)
                if (codeErrLte != "0") rez = "Код ошибки: $codeErrLte"
                else rez = ""
            }
            else if (code == ECODE_FLOW_CALIB_COEFS_CHANGED) rez = ""
            else if (code == ECODE_RESTART_FROM_WATCHDOG) rez = ""
            else if (code == ECODE_VICH_RESTART) rez = ""
            else if (code == ECODE_MQTT_CERTS_LOADED) rez = formatLicense(convertEventVal(isAlarm, true, 1, data))
            else if (code == ECODE_FW_UPGRADE_FINISHED) rez = formatVersionPO(convertEventVal(isAlarm, false, 1, data)).toString() + " " + formatDate(convertEventVal(isAlarm, true, 1, data))
            else if (code == ECODE_FW_UPGRADE_BOOT_FINISHED) rez = formatVersionPO(convertEventVal(isAlarm, false, 1, data)).toString() + " " + formatDate(convertEventVal(isAlarm, true, 1, data))
            else if (code == ECODE_FW_UPGRADE_STARTED) rez = ""
            else if (code == ECODE_FW_UPGRADE_BOOT_STARTED) rez = ""
            else if (code == ECODE_LIC_CHANGED) rez = formatLicense(convertEventVal(isAlarm, true, 2, data))
            else if (code == ECODE_CALIB_MAINBAT_POINT_RESET) rez = convertEventVal(isAlarm, true, 2, data)
            else if (code == ECODE_CALIB_RESBAT_POINT_RESET) rez = convertEventVal(isAlarm, true, 2, data)
            else if (code == ECODE_CALIB_MAINBAT_POINT) rez =  convertEventVal(isAlarm, true, 2, data)
            else if (code == ECODE_CALIB_RESBAT_POINT) rez = convertEventVal(isAlarm, true, 2, data)
            else if (code == ECODE_CALIB_TEMP_POINT) rez = convertEventVal(isAlarm, true, 2, data)
            else if (code == ECODE_CALIB_TEMP_POINT_RESET) rez = convertEventVal(isAlarm, true, 2, data)
            else if (code == ECODE_AUTH_CHANGED) rez = getLevel(convertEventVal(isAlarm, true, 0, data))
            else if (code == ECODE_AUTH_PWD_CHANGED) rez = getLevel(convertEventVal(isAlarm, true, 0, data))
            else if (code == ECODE_SETTINGS_CHANGED) rez = ""
            else if (code == ECODE_SYS_SETTINGS_CHANGED) rez = ""
            else if (code == ECODE_DATETIME_CHANGE) rez = formatDate(convertEventVal(isAlarm, false, 1, data)) + " " + formatTime(convertEventVal(isAlarm, true, 1, data))
            else if (code == ECODE_AUTH_TOKEN) rez = "id = " + convertEventVal(isAlarm, true, 1, data)

            else if (code == ECODE_RESET_ERROR) when (modbusReg) {
                // Only register 4012 carries a new value, read from the second field; unlisted
                // registers keep <code>.
                4003 -> rez = ""
                4004 -> rez = ""
                4011 -> rez = ""
                4012 -> rez = convertEventVal(isAlarm, true, 1, data)
                4013 -> rez = ""
                4014 -> rez = ""
                4015 -> rez = ""
                4016 -> rez = ""
                4020 -> rez = ""
                4021 -> rez = ""
                4022 -> rez = ""
                4025 -> rez = ""
                4026 -> rez = ""
                4030 -> rez = ""
                4033 -> rez = ""
                4035 -> rez = ""
                4038 -> rez = ""
                4049 -> rez = ""
                4050 -> rez = ""
                4051 -> rez = ""
            }
            else if (code == ECODE_STATS_RESET) rez = ""
            else if (code == ECODE_VALVE_ACTION) {
                // For valve actions, modbusReg 1 and 2 are the open and close commands with fixed
                // text. Register 3 reports a state, read as a float from the second field and
                // named by formatValveState, and any other register gives empty text.
                if (modbusReg == 1) rez = "Команда на открытие"
                else if (modbusReg == 2) rez = "Команда на закрытие"
                else if (modbusReg == 3) rez = formatValveState(convertEventVal(isAlarm, true, 2, data))
                else rez = ""
            }
            else if (code == ECODE_GPRS_SEND_SUCCESS_NEO) {
                // Registers 1 and 2 carry no new value; the rest print the second field as
                // unsigned after a label.
                if (modbusReg == 1) rez = ""
                else if (modbusReg == 2) rez = ""
                else if (modbusReg == 3) rez = "nc present " + convertEventVal(isAlarm, true, 1, data)
                else if (modbusReg == 4) rez = "ah shift " + convertEventVal(isAlarm, true, 1, data)
                else if (modbusReg == 5) rez = "ad shift " + convertEventVal(isAlarm, true, 1, data)
                else if (modbusReg == 6) rez = "am shift " + convertEventVal(isAlarm, true, 1, data)
                else if (modbusReg == 7) rez = "je time " + convertEventVal(isAlarm, true, 1, data)
                else if (modbusReg == 8) rez = "jc time " + convertEventVal(isAlarm, true, 1, data)
                else if (modbusReg == 9) rez = "jec shift " + convertEventVal(isAlarm, true, 1, data)
                else if (modbusReg == 10) rez = "jcc shift " + convertEventVal(isAlarm, true, 1, data)
                else if (modbusReg == 11) rez = "jcc use " + convertEventVal(isAlarm, true, 1, data)
                else rez = "$modbusReg " + convertEventVal(isAlarm, true, 1, data)
            }
            else if (code == ECODE_GPRS_SEND_SUCCESS_MQTT) {
                // Same layout as the НЕО branch above.
                if (modbusReg == 1) rez = ""
                else if (modbusReg == 2) rez = ""
                else if (modbusReg == 3) rez = "nc present " + convertEventVal(isAlarm, true, 1, data)
                else if (modbusReg == 4) rez = "ah shift " + convertEventVal(isAlarm, true, 1, data)
                else if (modbusReg == 5) rez = "ad shift " + convertEventVal(isAlarm, true, 1, data)
                else if (modbusReg == 6) rez = "am shift " + convertEventVal(isAlarm, true, 1, data)
                else if (modbusReg == 7) rez = "je time " + convertEventVal(isAlarm, true, 1, data)
                else if (modbusReg == 8) rez = "jc time " + convertEventVal(isAlarm, true, 1, data)
                else if (modbusReg == 9) rez = "jec shift " + convertEventVal(isAlarm, true, 1, data)
                else if (modbusReg == 10) rez = "jcc shift " + convertEventVal(isAlarm, true, 1, data)
                else if (modbusReg == 11) rez = "jcc use " + convertEventVal(isAlarm, true, 1, data)
                else rez = "$modbusReg " + convertEventVal(isAlarm, true, 1, data)
            }
            else if (code == ECODE_GPRS_SEND_SUCCESS_GASCLOUD) rez = ""
        }

        // Among the branches above, firmware finished events take the version from the first field
        // and the date from the second. A date-time change takes YYYYMMDD from the first field and
        // HHMMSS from the second. Access-level events pass the signed second field to getLevel.
        return rez
    }
}
