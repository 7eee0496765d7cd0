/*
 * Decodes change records from a device, each a hex string plus a mask byte, and turns them into
 * display text: getOldValChange and getNewValChange read the mask, choose a value kind, and use
 * convertChangeVal, the string helpers and formatRound to produce the previous and new value.
 * getChangeDescription maps a register number to a Russian label, or to "<number>" when the
 * register is unknown. The P_STRING_ fields are the register numbers for string settings and are
 * shared by the description lookup. Every decoder goes through hexStringToByteArray, so malformed
 * hex or an odd length surfaces as an exception from there, which only formatRound catches.
 */
package com.alnenor.neo.domain.communication

import java.nio.ByteBuffer
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class ChangeClass {

    /**
     * Register numbers of string settings; getChangeDescription compares against the current
     * values of these mutable fields, so reassigning one changes which register gets that label.
     */
    var P_STRING_GPRS_APN = 1;
    var P_STRING_GPRS_USER = 2;
    var P_STRING_GPRS_PASSWORD = 3;
    var P_STRING_POTREB = 12;
    var P_STRING_GPRS_PINCODE = 15;
    var P_STRING_POTREB_ADDR = 17;
    /**
     * IMEI (18), SOFTWARE_ID (21), ICCID (22), BALANCE (23), OPERATOR (24), GPRS_SRV_LOG (25) and
     * TRACE_RESP (62) have no branch in getChangeDescription, so they come out as "<18>" and so
     * on.
     */
    var P_STRING_IMEI = 18;
    var P_STRING_HTTP_HOST = 19;
    var P_STRING_SOFTWARE_ID = 21;
    var P_STRING_ICCID = 22;
    var P_STRING_BALANCE = 23;
    var P_STRING_OPERATOR = 24;
    var P_STRING_GPRS_SRV_LOG = 25;
    var P_STRING_USSD = 26;
    var P_STRING_TRACE_RESP = 62;
    var P_STRING_MODEM_STAT = 63;
    var P_STRING_MQTT_HOST = 64;
    var P_STRING_MQTT_CLIENTID = 65;
    var P_STRING_MQTT_USER = 66;
    var P_STRING_MQTT_PWD = 67;
    var P_STRING_GAS_CLOUD = 71;



    /**
     * Rounds a decimal text to a number of fraction digits given by pow as a power of ten (10000
     * means four digits); type picks the float or double rule, and any parse failure returns the
     * input text unchanged.
     */
    fun formatRound(value: String, type: String, pow: Int) : String{
        var r = value;
        var zn = pow;

        // Both texts are mapped to "NaN" before any parsing, so toFloat and roundToInt never see
        // them.
        if (value == "Infinity") return "NaN";
        if (value == "NaN") return "NaN";

        try{

        // With pow 1 the value is rounded to a whole number whatever the type, for example "2.6"
        // gives "3".
        if (zn == 1){
            r = value.toFloat().roundToInt().toString();
        }
        else{

            if(type == "float") {
                var value_arr = value.split(".")

                // Caps the digits kept so that integer digits plus fraction digits stay around
                // seven; the integer part length counts a minus sign. Example: "12345.678" gives
                // dif_real 2 and dif_need 4, so zn drops from 10000 to 100.
                var dif_real = 7 - value_arr[0].length;
                var dif_need = pow.toString().length-1;
                if(dif_need > dif_real) zn = 10.0.pow(dif_real).toInt();
                // An integer part longer than seven characters gives a negative dif_real, and
                // 10^-1 truncates to 0, so zn is raised back to 1 to avoid dividing by zero.
                if(zn<1) zn = 1;

                // Continuing the example: 12345.678 * 100 = 1234567.8, rounded to 1234568, divided
                // by 100 gives 12345.68.
                var zr = (value.toFloat() * zn).roundToInt().toFloat() / zn

                // Text in scientific notation is passed through as is; the rounded zr is discarded
                // for it.
                if (value.contains("E")) {
                    r = value;
                }
                else{
                    r = zr.toString();
                }

            }

            if(type == "double") {

                // No digit cap here: pow is used directly, so 3.1415926535 with 100000 becomes
                // 314159 / 100000 = 3.14159.
                var zr = (value.toDouble() * zn).roundToLong().toDouble() / zn

                // Values above one million are printed with one decimal through String.format,
                // which uses the default locale and may therefore produce a comma separator.
                if(zr>1000000)
                r = String.format("%.1f", zr)
                else
                r = zr.toString();
            }
        }


        }
        catch (e: Exception) {
            // unparsable values are returned unchanged
        }

        // r still holds the input when an exception occurred or when type is neither "float" nor
        // "double" with pow other than 1.
        return r;
    }

    /**
     * Reads one numeric value from the hex text data starting at character offset start and
     * returns it as text; typeVal selects the width and interpretation listed below, and any other
     * typeVal returns an empty string.
     */
    fun convertChangeVal(start: Int, typeVal: Int, data: String):String
    {
        var res = "";

        // bytes arrive little-endian, reverse them for ByteBuffer
        var arr = ""
        // typeVal 4 reads 4 hex characters (2 bytes), all others read 8 characters (4 bytes), and
        // typeVal 3 then re-reads 16 characters (8 bytes). substring throws if data is shorter
        // than start plus that width.
        if (typeVal == 4) {
            arr = data.substring(start+2, start+4) + data.substring(0 + start, start+2);
        }
        else {
            arr = data.substring(start+6, start+8) + data.substring(start+4, start+6) +
                        data.substring(start+2, start+4) + data.substring(0 + start, start+2)

                // Replaces the 4-byte reversal built just above with an 8-byte one for doubles.
                if(typeVal == 3){

                    arr = data.substring(start+14, start+16) + data.substring(start+12, start+14) +
                            data.substring(start+10, start+12) + data.substring(start+8, start+10) +
                            data.substring(start+6, start+8) + data.substring(start+4, start+6) +
                            data.substring(start+2, start+4) + data.substring(0 + start, start+2)
                }
        }

        //type = 0 - int
        //type = 1 - uint
        //type = 2 - float
        //type = 3 - double
        //type = 4 - int16

        if (typeVal == 0) {
            // ByteBuffer reads big-endian by default, which matches the reversed order; e.g.
            // "D2040000" becomes "000004D2", giving 1234.
            val bytes24: ByteArray = arr.hexStringToByteArray()
            val bbInt24: ByteBuffer = ByteBuffer.wrap(bytes24)
            var num24 = bbInt24.int;
            res = num24.toString();
        }
        // Same bits as typeVal 0 but shown unsigned, so "FFFFFFFF" gives 4294967295 instead of -1.
        if (typeVal == 1) {
            val bytes24: ByteArray = arr.hexStringToByteArray()
            val bbInt24: ByteBuffer = ByteBuffer.wrap(bytes24)
            var num24 = bbInt24.int;
            res = num24.toUInt().toString();
        }

        // The float is reinterpreted from its 4 bytes and then rounded by formatRound to at most
        // four decimals, fewer for large integer parts.
        if (typeVal == 2) {
            val bytes24: ByteArray = arr.hexStringToByteArray()
            val bbInt24: ByteBuffer = ByteBuffer.wrap(bytes24)
            var num24 = bbInt24.float;

            res = formatRound(num24.toString(), "float", 10000);
        }

        // Eight-byte double, rounded by formatRound to five decimals.
        if (typeVal == 3) {
            val bytes24: ByteArray = arr.hexStringToByteArray()
            val bbInt24: ByteBuffer = ByteBuffer.wrap(bytes24)
            var num24 = bbInt24.double;

            res = formatRound(num24.toString(), "double", 100000);
        }

        // Builds a signed 16-bit value by hand. Example: data "FEFF" becomes "FFFE", bytes -1 and
        // -2; -1 shl 8 is -256, OR 0xFE gives -2. Data "3412" gives 0x1234 = 4660.
        if (typeVal == 4) {
            val bytes = arr.hexStringToByteArray()
            var value = 0
            for (i in bytes.indices) {
                val shift = (bytes.size - 1 - i) * 8
                // знак несет только старший байт, остальные - без знака
                value = value or ((if (i == 0) bytes[i].toInt() else bytes[i].toInt() and 0xFF) shl shift)
            }
            res = value.toString()
        }




        // Empty when typeVal is outside 0..4, since none of the branches matched.
        return res;
    }


    /**
     * Reads the first byte of data as an unsigned length from 0 to 255, e.g. "05..." gives 5 and
     * "FF..." gives 255; the length of an old string value is stored there.
     */
    fun stringSize(data:String):Int
    {
        val arr = data.substring(0, 2)
        val bytes24: ByteArray = arr.hexStringToByteArray()
        val bbInt24: ByteBuffer = ByteBuffer.wrap(bytes24)
        var num24 = bytes24[0].toInt() and 0xFF;

        return num24;
    }

    /**
     * Same as stringSize but at character offset start; getNewValChange uses it to read the second
     * length byte that follows the old string.
     */
    fun stringSizeNewVal(data:String, start:Int):Int
    {
        val arr = data.substring(start, start+2)
        val bytes24: ByteArray = arr.hexStringToByteArray()
        val bbInt24: ByteBuffer = ByteBuffer.wrap(bytes24)
        var num24 = bytes24[0].toInt() and 0xFF;

        return num24;
    }

    /**
     * Copies size bytes (size * 2 hex characters) starting at character offset start and decodes
     * them with the platform default charset; size 0 gives an empty string.
     */
    fun sVal(data:String, start: Int, size: Int):String
    {
        var valHex = "";

        for (i in 0..size-1) {
            valHex += data.substring(0 + i*2+start, i*2+start+2)
        }

        val bytes: ByteArray = valHex.hexStringToByteArray()
        return String(bytes)
    }
    /**
     * Collects hex pairs from the start of data up to the first "00" byte and returns those hex
     * digits themselves, not decoded text; e.g. "414200FF" gives "4142". A trailing odd character
     * is never read because the loop runs to length / 2.
     */
    fun sValLong(data:String):String
    {

        var valHex = "";

        for (i in 0..data.length/2 - 1) {
            var checkZero = data.substring(0 + i*2, i*2+2)
            if (checkZero == "00") break;
            valHex += data.substring(0 + i*2, i*2+2)
        }

        return valHex;
    }

    /**
     * Same scan as sValLong but decodes the collected bytes with the default charset, so "414200"
     * gives "AB".
     */
    fun sValLongOld(data:String):String
    {

        var valHex = "";

        for (i in 0..data.length/2 - 1) {
            var checkZero = data.substring(0 + i*2, i*2+2)
            if (checkZero == "00") break;
            valHex += data.substring(0 + i*2, i*2+2)
        }


        val bytes: ByteArray = valHex.hexStringToByteArray()
        return String(bytes)
    }

    /**
     * Turns each pair of hex digits into one byte; digits above 7F wrap to negative bytes, e.g.
     * "FF" becomes -1. An odd length fails the check with IllegalStateException, and a non-hex
     * pair throws NumberFormatException.
     */
    fun String.hexStringToByteArray(): ByteArray {
        check(length % 2 == 0) { "Must have an even length" }

        return chunked(2)
            .map { it.toInt(16).toByte() }
            .toByteArray()
    }

    /**
     * Same parsing as hexStringToByteArray but returns the bytes decoded as UTF-8 rather than with
     * the default charset.
     */
    fun String.hexStringToStringArray(): String {
        check(length % 2 == 0) { "Must have an even length" }

        return chunked(2)
            .map { it.toInt(16).toByte() }
            .toByteArray().toString(Charsets.UTF_8);
    }

    /**
     * Checks the register against each known number in turn and returns the first matching label;
     * the string registers are compared with the current P_STRING_ field values and the rest with
     * fixed numbers.
     */
    fun getChangeDescription(modbusReg:Int):String
    {
        if(modbusReg == P_STRING_GPRS_APN) return "APN имя";
        if(modbusReg == P_STRING_GPRS_PASSWORD) return "APN пароль";
        if(modbusReg == P_STRING_GPRS_USER) return "APN логин";
        if(modbusReg == P_STRING_GPRS_PINCODE) return "Пин код сим-карты";
        if(modbusReg == P_STRING_HTTP_HOST) return "Адрес сервера и порт НЕО";
        if(modbusReg == P_STRING_MQTT_HOST) return "Адрес сервера и порт MQTT";
        if(modbusReg == P_STRING_MQTT_CLIENTID) return "ClientId MQTT";
        if(modbusReg == P_STRING_MQTT_USER) return "Логин MQTT";
        if(modbusReg == P_STRING_MQTT_PWD) return "Пароль MQTT";
        if(modbusReg == P_STRING_USSD) return "USSD команда баланса сим-карты";
        if(modbusReg == P_STRING_POTREB) return "Потребитель";
        if(modbusReg == P_STRING_POTREB_ADDR) return "Адрес установки";

        if(modbusReg == P_STRING_MODEM_STAT) return "Статус строка модема";
        if(modbusReg == P_STRING_GAS_CLOUD) return "Адрес сервера и порт GasCloud";

        if(modbusReg == 30196) return "Стартовое значение емкости, %";
        if(modbusReg == 40000) return "Условно-постоянное значение давления";
        if(modbusReg == 40002) return "Условно-постоянное значение  коэф. сжимаемости";
        if(modbusReg == 40004) return "Значение температуры при выходе за нижнюю границу контроля";
        if(modbusReg == 40006) return "Значение температуры при выходе за верхнюю границу контроля";
        if(modbusReg == 40016) return "Контрактный час";
        if(modbusReg == 40017) return "Контрактный день";
        if(modbusReg == 40018) return "Договорное значение расхода в С.У.";
        if(modbusReg == 40020) return "Действие при воздействии магнитом на счетный механизм";
        if(modbusReg == 40021) return "Действие при выходе температуры за нижнюю границу контроля";
        if(modbusReg == 40022) return "Действие при выходе температуры за верхнюю границу контроля";
        if(modbusReg == 40023) return "Дисплей всегда включен";
        if(modbusReg == 40024) return "Автоматическая прокрутка меню дисплея";
        if(modbusReg == 40044) return "Показывать рабочий объем";
        if(modbusReg == 40029) return "Коэффициент 1";
        if(modbusReg == 40025) return "Коэф. А объема одного оборота счетчика";
        if(modbusReg == 40027) return "Коэф. B объема одного оборота счетчика";
        if(modbusReg == 40031) return "Минимальное значение расхода в С.У.";
        if(modbusReg == 40033) return "Максимальное значение расхода в С.У.";
        if(modbusReg == 40035) return "Заводской номер счетчика";
        if(modbusReg == 40039) return "Период измерения температуры";
        if(modbusReg == 40042) return "Калибровочное сопротивление";
        if(modbusReg == 40045) return "Минимальный уровень сигнала LTE";
        if(modbusReg == 40046) return "Минимальная температура отправки по LTE";
        if(modbusReg == 40047) return "Смещение температуры платы";
        if(modbusReg == 40049) return "Типоразмер счетчика";
        if(modbusReg == 40040) return "Дата поверки";
        if(modbusReg == 40058) return "Действие при выходе за минимальный расход";
        if(modbusReg == 40037) return "Порог чувствительности счетного механизма";
        if(modbusReg == 40062) return "Максимальное количество отправок по LTE";
        if(modbusReg == 40063) return "Максимальная емкость основной батареи";
        if(modbusReg == 40065) return "Базовый ток потребления (дисплей выключен), мкА";
        if(modbusReg == 40067) return "Базовый ток потребления (дисплей включен), мкА";
        if(modbusReg == 40069) return "Ток потребления BLE в режиме соединения";
        if(modbusReg == 40073) return "Ток потребления BLE в режиме сна";
        if(modbusReg == 40008) return "Подстановочное значение темп. при выходе за нижнюю границу контроля";
        if(modbusReg == 40010) return "Подстановочное значение темп. при выходе за верхнюю границу контроля";
        if(modbusReg == 40060) return "Тип клапана";
        if(modbusReg == 40061) return "Полярность клапана";
        if(modbusReg == 40075) return "Записывать в журнал неудачные попытки отправки";
        if(modbusReg == 40130) return "Записывать в журнал успешные отправки";
        if(modbusReg == 40127) return "Использовать только сеть GPRS/2G";
        if(modbusReg == 40076) return "Отправка на сервер НЕО";
        if(modbusReg == 40077) return "Отправка на сервер MQTT";
        if(modbusReg == 40078) return "Функция мониторинга газоанализатора";
        if(modbusReg == 40080) return "Значение измер. расхода в Р.У. л/ч, точка 1";
        if(modbusReg == 40084) return "Значение измер. расхода в Р.У. л/ч, точка 2";
        if(modbusReg == 40088) return "Значение измер. расхода в Р.У. л/ч, точка 3";
        if(modbusReg == 40092) return "Значение измер. расхода в Р.У. л/ч, точка 4";
        if(modbusReg == 40096) return "Значение измер. расхода в Р.У. л/ч, точка 5";
        if(modbusReg == 40100) return "Значение измер. расхода в Р.У. л/ч, точка 6";
        if(modbusReg == 40104) return "Значение измер. расхода в Р.У. л/ч, точка 7";
        if(modbusReg == 40082) return "Значение отн. погрешности в Р.У. л/ч, точка 1";
        if(modbusReg == 40086) return "Значение отн. погрешности в Р.У. л/ч, точка 2";
        if(modbusReg == 40090) return "Значение отн. погрешности в Р.У. л/ч, точка 3";
        if(modbusReg == 40094) return "Значение отн. погрешности в Р.У. л/ч, точка 4";
        if(modbusReg == 40098) return "Значение отн. погрешности в Р.У. л/ч, точка 5";
        if(modbusReg == 40102) return "Значение отн. погрешности в Р.У. л/ч, точка 6";
        if(modbusReg == 40106) return "Значение отн. погрешности в Р.У. л/ч, точка 7";
        if(modbusReg == 40079) return "Калибровка расхода";
        if(modbusReg == 40129) return "Ограничение попыток ввода пароля поставщика";
        if(modbusReg == 40109) return "Калибр. коэффициент k для давления BMP280";
        if(modbusReg == 40111) return "Калибр. коэффициент b для давления BMP280";
        if(modbusReg == 40113) return "Калибр. коэффициент k для температуры BMP280";
        if(modbusReg == 40115) return "Калибр. коэффициент b для температуры BMP280";
        if(modbusReg == 40117) return "Максимальное время ожидания расхода при открытии клапана, с";
        if(modbusReg == 40118) return "Пороговое значение 0 % емкости осн. батареи, В";
        if(modbusReg == 40120) return "Пороговое значение 10 % емкости осн. батареи, В";

        if(modbusReg == 40108) return "Атмосферное давление измеряется";

        if(modbusReg == 40122) return "Использовать протокол TLS/SSL MQTT";
        if(modbusReg == 40123) return "Тип аутентификации MQTT";
        if(modbusReg == 40124) return "Размер файла сертификата Сервера";
        if(modbusReg == 40125) return "Размер файла сертификата Клиента";
        if(modbusReg == 40126) return "Размер файла приватного ключа Клиента";
        if(modbusReg == 40071) return "Измеренное значение опорной частоты RTC, Гц";
        if(modbusReg == 40128) return "Отправка на сервер GasCloud";

        // Unmatched registers are shown as the number in angle brackets, e.g. 18 gives "<18>".
        return "<"+modbusReg+">";
    }





    /**
     * Decodes the previous value of a change. mask is the decimal text of a byte: bit 7 says an
     * old value is present, bits 4 to 6 give the value kind, and data holds the old value from its
     * first character.
     */
    fun getOldValChange(mask: String, data: String, modbusReg:Int):String
    {
        var res = "";

        // Masking with 8.inv() drops bit 3, so type is bits 4 to 6 of the mask, in the range 0..7.
        // Example: mask "163" is 0xA3, giving type 2, size_type 3 and bit 7 set.
        var type = (mask.toInt() shr 4) and 0x0F and 8.inv()
        var size_type = (mask.toInt()) and 0x0F and 8.inv()
        var old_av = (mask.toInt()) and 0x80
        // old_val_long is taken from the same bits as type, so it equals type.
        var old_val_long = (mask.toInt() shr 4) and 7

        // Bit 7 clear means no previous value, so the result is empty whatever data holds.
        if(old_av == 0) return ""

        // Kinds 0 and 1 read a 4-byte signed or unsigned integer from character 0.
        if(type == 0) return convertChangeVal(0, 0, data);

        if(type == 1) return convertChangeVal(0, 1, data)

        //Откл-Вкл
        if(type == 2) {

            // Kind 2 is a 16-bit setting read from the first 4 characters; each register below
            // replaces the number with a label, and a register or value not listed keeps the plain
            // number.
            var valSpinner = convertChangeVal(0, 4, data).toInt();
            var valSpinnerText = valSpinner.toString();

            // For these switch registers any nonzero value counts as on, not just 1.
            if(modbusReg == 40078) {

                if(valSpinner == 0) valSpinnerText = "Отключена";
                else valSpinnerText = "Включена"
            }
            if(modbusReg == 40076) {

                if(valSpinner == 0) valSpinnerText = "Отключена";
                else valSpinnerText = "Включена"
            }
            if(modbusReg == 40077) {

                if(valSpinner == 0) valSpinnerText = "Отключена";
                else valSpinnerText = "Включена"
            }
            if(modbusReg == 40128) {

                if(valSpinner == 0) valSpinnerText = "Отключена";
                else valSpinnerText = "Включена"
            }


            if(modbusReg == 40075) {

                if(valSpinner == 0) valSpinnerText = "Нет";
                else valSpinnerText = "Да"
            }

            if(modbusReg == 40130) {

                if(valSpinner == 0) valSpinnerText = "Нет";
                else valSpinnerText = "Да"
            }
            if(modbusReg == 40108) {

                if(valSpinner == 0) valSpinnerText = "Нет";
                else valSpinnerText = "Да"
            }
            if(modbusReg == 40129) {

                if(valSpinner == 0) valSpinnerText = "Отключено";
                else valSpinnerText = "Включено"
            }
            if(modbusReg == 40079) {

                if(valSpinner == 0) valSpinnerText = "Отключено";
                else valSpinnerText = "Включено"
            }
            if(modbusReg == 40122) {

                if(valSpinner == 0) valSpinnerText = "Нет";
                else valSpinnerText = "Да"
            }

            if(modbusReg == 40044) {

                if(valSpinner == 0) valSpinnerText = "Нет";
                else valSpinnerText = "Да"
            }

            if(modbusReg == 40023) {

                if(valSpinner == 0) valSpinnerText = "Нет";
                else valSpinnerText = "Да"
            }

            if(modbusReg == 40024) {

                if(valSpinner == 0) valSpinnerText = "Отключена";
                else valSpinnerText = "Включена"
            }



            // Meter size codes 0 to 11 are labelled; 12 or more, or a negative value, stays
            // numeric.
            if(modbusReg == 40049) {

                if(valSpinner == 0) valSpinnerText = "G0"
                else if(valSpinner == 1) valSpinnerText = "G1.6"
                else if(valSpinner == 2) valSpinnerText = "G2.5"
                else if(valSpinner == 3) valSpinnerText = "G4"
                else if(valSpinner == 4) valSpinnerText = "G5"
                else if(valSpinner == 5) valSpinnerText = "G6"
                else if(valSpinner == 6) valSpinnerText = "G10"
                else if(valSpinner == 7) valSpinnerText = "G16"
                else if(valSpinner == 8) valSpinnerText = "G25"
                else if(valSpinner == 9) valSpinnerText = "G40"
                else if(valSpinner == 10) valSpinnerText = "G65"
                else if(valSpinner == 11) valSpinnerText = "G100"

            }
            // These three registers share one list of actions.
            if(modbusReg == 40020 || modbusReg == 40021 || modbusReg == 40022) {

                if(valSpinner == 0) valSpinnerText = "Только запись в журнал"
                else if(valSpinner == 1) valSpinnerText = "Использовать договорное значение расхода в С.У."
                else if(valSpinner == 2) valSpinnerText = "Использовать подстановочное значение температуры"

            }
            if(modbusReg == 40058) {

                if(valSpinner == 0) valSpinnerText = "Нет действий"
                else if(valSpinner == 1) valSpinnerText = "Использовать минимальное значение расхода в С.У."

            }
            if(modbusReg == 40060) {

                if(valSpinner == 0) valSpinnerText = "Не установлен"
                else if(valSpinner == 1) valSpinnerText = "Одинарный"
                else if(valSpinner == 2) valSpinnerText = "Двойной"
                else if(valSpinner == 3) valSpinnerText = "Шаровой"

            }
            if(modbusReg == 40061) {

                if(valSpinner == 0) valSpinnerText = "Прямая"
                else if(valSpinner == 1) valSpinnerText = "Обратная"

            }
            if(modbusReg == 40123) {

                if(valSpinner == 0) valSpinnerText = "Нет"
                else if(valSpinner == 1) valSpinnerText = "Сервер"
                else if(valSpinner == 2) valSpinnerText = "Сервер + Клиент"
                else if(valSpinner == 3) valSpinnerText = "Клиент"

            }
            if(modbusReg == 40127) {

                if(valSpinner == 0) valSpinnerText = "Авто"
                else if(valSpinner == 1) valSpinnerText = "Только 2G"
                else if(valSpinner == 2) valSpinnerText = "LTE/2G"
                else if(valSpinner == 3) valSpinnerText = "Только LTE"

            }

            return valSpinnerText;


        }
        // Kind 3 reads a 4-byte float and kind 4 an 8-byte double, both rounded through
        // formatRound.
        if(type == 3) return convertChangeVal(0, 2, data);
        if(type == 4) return convertChangeVal(0, 3, data);
        // Kind 5 is a string: one length byte at character 0, then that many bytes of text from
        // character 2.
        if(type == 5) {

            var str_size = stringSize(data);
            res = sVal(data, 2, str_size);
        }else if(old_val_long != 0){
            res = sValLong(data);
        }

        return res;
    }


    /**
     * Decodes the new value of a change from the same mask and data as getOldValChange; when an
     * old value is present the new one follows it in data, so its offset depends on the old
     * value's width.
     */
    fun getNewValChange(mask: String, data: String, modbusReg:Int):String
    {
        var res = "";

        var type = (mask.toInt() shr 4) and 0x0F and 8.inv()
        var size_type = (mask.toInt()) and 0x0F and 8.inv()
        var old_av = (mask.toInt()) and 0x80
        // Bit 3 of the mask says a new value is present; for mask "163" (0xA3) it is clear and the
        // result is empty.
        var nav_av = (mask.toInt()) and 8
        var new_val_long = (mask.toInt() shr 4) and 7
        var shiftVal = 0;

        // Offset in hex characters past the old value: 8 for 4-byte kinds, 4 for the 16-bit kind
        // and 16 for the double. For example mask "152" (0x98) has both bits 7 and 3 set and kind
        // 1, so the new unsigned value is read from characters 8 to 15.
        if(old_av != 0){
            when (type) {
                0 -> { shiftVal = 8}
                1 -> { shiftVal = 8}
                2 -> { shiftVal = 4 }
                3 -> { shiftVal = 8}
                4 -> { shiftVal = 16 }
                // Strings skip this offset because their lengths are read from data below; kinds 6
                // and 7 are not listed and keep offset 0.
                5 -> { shiftVal = 0}
            }
        }

        // Checked after the offset so the shift above is computed even when nothing is returned.
        if(nav_av == 0) return ""

        if(type == 0) return convertChangeVal(shiftVal, 0, data);

        if(type == 1) return convertChangeVal(shiftVal, 1, data)

        //Откл-Вкл
        if(type == 2) {

            // Same labels as getOldValChange, read at shiftVal; the two lists are kept separately,
            // so a change to one must be made in both.
            var valSpinner = convertChangeVal(shiftVal, 4, data).toInt();
            var valSpinnerText = valSpinner.toString();

            if(modbusReg == 40078) {

                if(valSpinner == 0) valSpinnerText = "Отключена";
                else valSpinnerText = "Включена"
            }
            if(modbusReg == 40076) {

                if(valSpinner == 0) valSpinnerText = "Отключена";
                else valSpinnerText = "Включена"
            }
            if(modbusReg == 40077) {

                if(valSpinner == 0) valSpinnerText = "Отключена";
                else valSpinnerText = "Включена"
            }
            if(modbusReg == 40128) {

                if(valSpinner == 0) valSpinnerText = "Отключена";
                else valSpinnerText = "Включена"
            }

            if(modbusReg == 40075) {

                if(valSpinner == 0) valSpinnerText = "Нет";
                else valSpinnerText = "Да"
            }

            if(modbusReg == 40130) {

                if(valSpinner == 0) valSpinnerText = "Нет";
                else valSpinnerText = "Да"
            }
            if(modbusReg == 40108) {

                if(valSpinner == 0) valSpinnerText = "Нет";
                else valSpinnerText = "Да"
            }
            if(modbusReg == 40129) {

                if(valSpinner == 0) valSpinnerText = "Отключено";
                else valSpinnerText = "Включено"
            }
            if(modbusReg == 40079) {

                if(valSpinner == 0) valSpinnerText = "Отключено";
                else valSpinnerText = "Включено"
            }
            if(modbusReg == 40122) {

                if(valSpinner == 0) valSpinnerText = "Нет";
                else valSpinnerText = "Да"
            }

            if(modbusReg == 40044) {

                if(valSpinner == 0) valSpinnerText = "Нет";
                else valSpinnerText = "Да"
            }

            if(modbusReg == 40023) {

                if(valSpinner == 0) valSpinnerText = "Нет";
                else valSpinnerText = "Да"
            }

            if(modbusReg == 40024) {

                if(valSpinner == 0) valSpinnerText = "Отключена";
                else valSpinnerText = "Включена"
            }
            if(modbusReg == 40049) {

                if(valSpinner == 0) valSpinnerText = "G0"
                else if(valSpinner == 1) valSpinnerText = "G1.6"
                else if(valSpinner == 2) valSpinnerText = "G2.5"
                else if(valSpinner == 3) valSpinnerText = "G4"
                else if(valSpinner == 4) valSpinnerText = "G5"
                else if(valSpinner == 5) valSpinnerText = "G6"
                else if(valSpinner == 6) valSpinnerText = "G10"
                else if(valSpinner == 7) valSpinnerText = "G16"
                else if(valSpinner == 8) valSpinnerText = "G25"
                else if(valSpinner == 9) valSpinnerText = "G40"
                else if(valSpinner == 10) valSpinnerText = "G65"
                else if(valSpinner == 11) valSpinnerText = "G100"

            }
            if(modbusReg == 40020 || modbusReg == 40021 || modbusReg == 40022) {

                if(valSpinner == 0) valSpinnerText = "Только запись в журнал"
                else if(valSpinner == 1) valSpinnerText = "Использовать договорное значение расхода в С.У."
                else if(valSpinner == 2) valSpinnerText = "Использовать подстановочное значение температуры"

            }



            if(modbusReg == 40058) {

                if(valSpinner == 0) valSpinnerText = "Нет действий"
                else if(valSpinner == 1) valSpinnerText = "Использовать минимальное значение расхода в С.У."

            }
            if(modbusReg == 40060) {

                if(valSpinner == 0) valSpinnerText = "Не установлен"
                else if(valSpinner == 1) valSpinnerText = "Одинарный"
                else if(valSpinner == 2) valSpinnerText = "Двойной"
                else if(valSpinner == 3) valSpinnerText = "Шаровой"

            }

            if(modbusReg == 40061) {

                if(valSpinner == 0) valSpinnerText = "Прямая"
                else if(valSpinner == 1) valSpinnerText = "Обратная"

            }
            if(modbusReg == 40123) {

                if(valSpinner == 0) valSpinnerText = "Нет"
                else if(valSpinner == 1) valSpinnerText = "Сервер"
                else if(valSpinner == 2) valSpinnerText = "Сервер + Клиент"
                else if(valSpinner == 3) valSpinnerText = "Клиент"

            }
            if(modbusReg == 40127) {

                if(valSpinner == 0) valSpinnerText = "Авто"
                else if(valSpinner == 1) valSpinnerText = "Только 2G"
                else if(valSpinner == 2) valSpinnerText = "LTE/2G"
                else if(valSpinner == 3) valSpinnerText = "Только LTE"

            }

            return valSpinnerText;





        }

        if(type == 3) return convertChangeVal(shiftVal, 2, data);
        if(type == 4) return convertChangeVal(shiftVal, 3, data);
        // Layout assumed: old length byte, old text, new length byte, new text. Example
        // "02414203434445": old length 2, new length read at character 6 gives 3, new text is 3
        // bytes from character 8.
        if(type == 5) {

            var str_size = stringSize(data);
            var str_size_new = stringSizeNewVal(data,str_size*2+2);

            res = sVal(data, str_size*2+2*2, str_size_new);

        }else if(new_val_long != 0){
            res = sValLong(data);
        }

        return res;
    }
}
