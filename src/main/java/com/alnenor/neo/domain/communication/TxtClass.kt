/*
 * Builds one JSON text from device parameters and from archive, event and change records, passes
 * it through aes.encrypt, and writes the result to a text file in the public Downloads directory.
 * generateTxt drives the whole process. It looks up each parameter by name with findJsonField,
 * appends the fixed header fields and four nested objects, then appends five arrays built from the
 * record lists, and only at the end wraps the text in braces and writes it. Within this class,
 * intToUint is used only for the mask and part values of change records. The returned JsonModel
 * holds the file name and the unencrypted JSON on success, or an empty name and the exception
 * message if the write stage fails.
 */
package com.alnenor.neo.domain.communication

import android.os.Environment
import com.alnenor.neo.domain.certificatemodel.JsonModel
import com.alnenor.neo.domain.model.ArchModel
import com.alnenor.neo.domain.model.ChangesModel
import com.alnenor.neo.domain.model.EventsModel
import com.alnenor.neo.domain.model.ParamModel
import java.io.File
import java.util.Calendar

/**
 * Has no fields, so every call works only on its arguments and instances can be created freely.
 */
class TxtClass {

    /**
     * Keeps only the low 8 bits of the parsed integer and reads them as unsigned. For example,
     * "-1" becomes -1, then byte -1, then "255", and "300" becomes byte 44, giving "44". Text that
     * is not an integer throws NumberFormatException.
     */
    fun intToUint(value: String): String {
        return java.lang.Byte.toUnsignedInt(value.toInt().toByte()).toString()
    }

    /**
     * Returns the data of the first entry whose name matches, or "-1" when none matches. A null
     * list or a null entry checked before the match throws through the !! operators.
     */
    fun findJsonField(name: String?, jsonList: List<ParamModel?>?, isNumber: Boolean): String {
        var result = "-1"
        jsonList!!.find { it!!.name == name }?.let {
            result = it.data
        }
        // Numeric values may arrive with a decimal comma. "1,5" becomes "1.5", so it can be placed
        // unquoted into the JSON as a number.
        if (isNumber) {
            result = result.replace(",", ".")
        }
        // Every double quote becomes an underscore, in both modes. For example, a"b becomes a_b,
        // so a value can never close the quotes that generateTxt puts around it.
        return result.replace("\"", "_")
    }

    /**
     * The cnt arguments are written as given into the li object and are not compared with the list
     * sizes. Lists may be null or empty and then produce empty arrays. A null record, or a record
     * with a null origDatetime, throws before the try block, so generateTxt fails with that
     * exception instead of returning a model.
     */
    fun generateTxt(
        listHour: List<ArchModel?>?,
        listDay: List<ArchModel?>?,
        listMonth: List<ArchModel?>?,
        listEvents: List<EventsModel?>?,
        listChanges: List<ChangesModel?>?,
        jsonList: List<ParamModel?>?,
        cntHour: Int,
        cntDay: Int,
        cntMonth: Int,
        cntEvents: Int,
        cntChanges: Int
    ): JsonModel {
        // Starts with an empty name and empty json. The name stays empty unless the write
        // succeeds, which lets a caller tell success from failure.
        var txtModel = JsonModel("", "")
        val aes = Aes()
        // The result of mkdirs is ignored. If the directory is still missing, writeText fails
        // later and the catch block handles it.
        val downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val myDir = File(downloadPath, "")
        if (!myDir.exists()) {
            myDir.mkdirs()
        }

        val time = Calendar.getInstance().time
        // Seconds since the epoch, used only to make the file name distinct. With dn "123" and
        // 1000 seconds, the name is Транспортный файл_123_1000.txt.
        val currentTime2 = (Calendar.getInstance().timeInMillis / 1000).toInt()
        val imei = findJsonField("im", jsonList, false)
        // Read without the comma-to-dot conversion because it only goes into the file name. A
        // missing dn puts -1 into the name.
        val devNum = findJsonField("dn", jsonList, false)
        val fileName = "Транспортный файл_${devNum}_${currentTime2}.txt"
        val targettxt = "${myDir.absolutePath}/$fileName"
        var res = ""
        // res is the body without its outer braces. Each later part starts with ", ", and the
        // braces are added only when the text is encrypted and stored.
        res += "\"im\":\"${imei}\""
        res += ", \"ic\":\"${findJsonField("ic", jsonList, false)}\""
        res += ", \"pi\":\"${findJsonField("pi", jsonList, false)}\""
        // Numeric lookups are inserted without quotes. A missing parameter therefore appears as
        // the number -1, while a missing quoted one appears as "-1".
        res += ", \"lics\":${findJsonField("lics", jsonList, true)}"
        res += ", \"app\":\"Android.v1\""
        res += ", \"version\":1"
        res += ", \"fileID\":\"PROM-G-ARCH\""
        res += ", \"li\":{" +//Количество записанных записей архива, сообщений СРВ и т.п.
                "\"archHourRequested\":${cntHour}" +
                ", \"archDayRequested\":${cntDay}" +
                ", \"archMonthRequested\":${cntMonth}" +
                ", \"eventsRequested\":${cntEvents}" +
                ", \"changesRequested\":${cntChanges}" +
                "}"
        // Most keys match their lookup names. h, l and rc are filled from potreb, address and
        // sprc. mqtls, mqat and the MQTT size fields are converted as numbers but still written
        // inside quotes.
        res += ", \"sp\":{" + //Данные инициализации расходомера
                "\"pam\":${findJsonField("pam", jsonList, true)}" + //Отклонение давлении в мА
                ", \"sesn\":${findJsonField("sesn", jsonList, true)}" + //Адрес потока 1
                ", \"sesm\":${findJsonField("sesm", jsonList, true)}" + //Адрес потока 2
                ", \"lgfs\":${findJsonField("lgfs", jsonList, true)}" + //F2G - частота одного
                ", \"f2g\":${findJsonField("f2g", jsonList, true)}" + //F2G
                ", \"mg\":${findJsonField("mg", jsonList, true)}" + //Множетель (градация) МГ
                ", \"mqh\":\"${findJsonField("mqh", jsonList, false)}\"" + //Адрес MQTT сервера
                ", \"mqtls\":\"${findJsonField("mqtls", jsonList, true)}\"" + //Использование SSL/TSL 1 - да, 0 - нет
                ", \"mqat\":\"${findJsonField("mqat", jsonList, true)}\"" + //Тип аутентификации 1 - пользователь/пароль
                ", \"mqsrvsz\":\"${findJsonField("mqsrvsz", jsonList, true)}\"" + //Максимальный размер сообщений, принимаемых от сервера
                ", \"mqcltsz\":\"${findJsonField("mqcltsz", jsonList, true)}\"" +
                ", \"mqprksz\":\"${findJsonField("mqprksz", jsonList, true)}\"" +
                ", \"mqcid\":\"${findJsonField("mqcid", jsonList, false)}\"" + //MQTT cid
                ", \"mqusr\":\"${findJsonField("mqusr", jsonList, false)}\"" + //MQTT usr
                ", \"mqpwd\":\"${findJsonField("mqpwd", jsonList, false)}\"" + //MQTT pwd
                ", \"fl\":${findJsonField("fl", jsonList, true)}" + //Расход при котором ошибка паспорта считается по Fbest/Fspd
                ", \"fh\":${findJsonField("fh", jsonList, true)}" + //Расход при котором ошибка паспорта считается по Fbest/Fmax
                ", \"fs\":${findJsonField("fs", jsonList, true)}" + //Масштабный коэффициент потока fbestspd(Ku) Для двунаправленных(bidirectional)
                ", \"efm\":${findJsonField("efm", jsonList, true)}" + //Тип расходомера
                ", \"ka\":${findJsonField("ka", jsonList, true)}" + //Калибровочный коэффициент Qmin
                ", \"kb\":${findJsonField("kb", jsonList, true)}" + //Калибровочный коэффициент Qmed
                ", \"kc\":${findJsonField("kc", jsonList, true)}" + //Калибровочный коэффициент Qmax
                ", \"rf\":${findJsonField("rf", jsonList, true)}" + //Радиус НО
                ", \"tio\":${findJsonField("tio", jsonList, true)}" + //Тип датчика давления
                ", \"cr\":${findJsonField("cr", jsonList, true)}" + //Тип расходомера. 1 - однопоточный, 2 - двухпоточный
                ", \"msc\":${findJsonField("msc", jsonList, true)}" + //Настройки работы
                ", \"mbc\":${findJsonField("mbc", jsonList, true)}" + //Дополнительные настройки работы
                ", \"sttl\":${findJsonField("sttl", jsonList, true)}" + //Время последней записи в архив
                ", \"tbe\":${findJsonField("tbe", jsonList, true)}" + //Обнаруженная длительность импульса T1
                ", \"tba\":${findJsonField("tba", jsonList, true)}" + //Сдвиг при записи в архив
                ", \"tobs\":${findJsonField("tobs", jsonList, true)}" + //Плата расходомера SB239 1 - Ульсив
                ", \"tdp\":${findJsonField("tdp", jsonList, true)}" + //MУмножитель тока
                ", \"pc\":\"${findJsonField("pc", jsonList, false)}\"" + //Окончание пакета
                ", \"us\":\"${findJsonField("us", jsonList, false)}\"" + //Указатель источника питания
                ", \"cp\":${findJsonField("cp", jsonList, true)}" + //Питание при записи в архив
                ", \"ck\":${findJsonField("ck", jsonList, true)}" + //Конечное напряжение литиевой батареи
                ", \"cv\":${findJsonField("cv", jsonList, true)}" + //Первоначальное напряжение литиевой батареи
                ", \"dtl\":${findJsonField("dtl", jsonList, true)}" + //Сдвиг времени при отсутствии линии
                ", \"utl\":${findJsonField("utl", jsonList, true)}" + //Линейный коэффициент напряжения
                ", \"cdt\":${findJsonField("cdt", jsonList, true)}" + //Сдвиг тока при зарядке аккумулятора
                ", \"cut\":${findJsonField("cut", jsonList, true)}" + //Линейный коэффициент тока при зарядке аккумулятора
                ", \"adt\":${findJsonField("adt", jsonList, true)}" + //Сдвиг тока при разряде аккумулятора
                ", \"aut\":${findJsonField("aut", jsonList, true)}" + //Линейной коэффициент тока при разряде аккумулятора
                ", \"amag\":${findJsonField("amag", jsonList, true)}" + //Время хранения архива
                ", \"ch\":${findJsonField("ch", jsonList, true)}" + //Час пусков
                ", \"cd\":${findJsonField("cd", jsonList, true)}" + //Интервал пусков (каждые...час)
                ", \"ptm\":${findJsonField("ptm", jsonList, true)}" + //Время ожидания поднесения магнита
                ", \"lo\":${findJsonField("lo", jsonList, true)}" + //Чувствительность датчика обратного потока
                ", \"lr\":${findJsonField("lr", jsonList, true)}" + //Enable B pulon
                ", \"s\":\"${findJsonField("s", jsonList, false)}\"" + //Серийный номер
                ", \"shvw\":${findJsonField("shvw", jsonList, true)}" + //Расход, ниже которого начинается измерение скорости звука
                ", \"ml\":${findJsonField("ml", jsonList, true)}" + //Используемый язык
                ", \"h\":\"${findJsonField("potreb", jsonList, false)}\"" + //Потребитель
                ", \"l\":\"${findJsonField("address", jsonList, false)}\"" + //Адрес
                ", \"mt\":${findJsonField("mt", jsonList, true)}" + //Тип счетчика
                ", \"rc\":${findJsonField("sprc", jsonList, true)}" + //Ошибки инициализации
                ", \"dt\":${findJsonField("dt", jsonList, true)}" + //Тип модуля Datamatrix
                ", \"dn\":${findJsonField("dn", jsonList, true)}" + //Номер датчика Datamatrix
                "}"
        // The dt key here is read from ctdt, so it stays separate from the dt already written in
        // sp.
        res += ", \"ct\":{" + //Калибровочные данные методических коэффициентов
                "\"t\":${findJsonField("t", jsonList, true)}" +//температура
                ", \"p\":${findJsonField("p", jsonList, true)}" + //давление
                ", \"k\":${findJsonField("k", jsonList, true)}" + //коэффициент сжимаемости
                ", \"vw\":${findJsonField("vw", jsonList, true)}" + //скорость звука
                ", \"vs\":${findJsonField("vs", jsonList, true)}" + //чувствительность к скорости звука
                ", \"ves\":${findJsonField("ves", jsonList, true)}" +
                ", \"svw\":${findJsonField("svw", jsonList, true)}" + //скорость звука для второго канала
                ", \"svs\":${findJsonField("svs", jsonList, true)}" + //чувствительность к скорости звука для второго канала
                ", \"sves\":${findJsonField("sves", jsonList, true)}" +
                ", \"sl\":${findJsonField("sl", jsonList, true)}" +
                ", \"ev\":${findJsonField("ev", jsonList, true)}" + //Объемная влажность (EDT)
                ", \"evm\":${findJsonField("evm", jsonList, true)}" + //Массовая влажность (EDT)
                ", \"dt\":\"${findJsonField("ctdt", jsonList, false)}\"" +
                ", \"b\":\"${findJsonField("b", jsonList, false)}\"" +
                ", \"o\":\"${findJsonField("o", jsonList, false)}\"" +
                "}"
        // The rc key in this object is read from smrc, so it does not repeat the sprc value
        // written in sp.
        res += ", \"sm\":{" + //Остальные данные
                "\"fp1\":${findJsonField("fp1", jsonList, true)}" +
                ", \"fc1\":${findJsonField("fc1", jsonList, true)}" +
                ", \"fp2\":${findJsonField("fp2", jsonList, true)}" +
                ", \"fc2\":${findJsonField("fc2", jsonList, true)}" +
                ", \"fp3\":${findJsonField("fp3", jsonList, true)}" +
                ", \"fc3\":${findJsonField("fc3", jsonList, true)}" +
                ", \"fp4\":${findJsonField("fp4", jsonList, true)}" +
                ", \"fc4\":${findJsonField("fc4", jsonList, true)}" +
                ", \"fp5\":${findJsonField("fp5", jsonList, true)}" +
                ", \"fc5\":${findJsonField("fc5", jsonList, true)}" +
                ", \"fp6\":${findJsonField("fp6", jsonList, true)}" +
                ", \"fc6\":${findJsonField("fc6", jsonList, true)}" +
                ", \"fp7\":${findJsonField("fp7", jsonList, true)}" +
                ", \"fc7\":${findJsonField("fc7", jsonList, true)}" +
                ", \"ufc\":${findJsonField("ufc", jsonList, true)}" +
                ", \"vb\":${findJsonField("vb", jsonList, true)}" +
                ", \"vr\":${findJsonField("vr", jsonList, true)}" +
                ", \"vp\":${findJsonField("vp", jsonList, true)}" +
                ", \"tp\":${findJsonField("tp", jsonList, true)}" +
                ", \"tt\":${findJsonField("tt", jsonList, true)}" +
                ", \"tnb\":${findJsonField("tnb", jsonList, true)}" +
                ", \"tl\":${findJsonField("tl", jsonList, true)}" +
                ", \"tb\":${findJsonField("tb", jsonList, true)}" +
                ", \"tbs\":${findJsonField("tbs", jsonList, true)}" +
                ", \"td\":${findJsonField("td", jsonList, true)}" +
                ", \"tg\":${findJsonField("tg", jsonList, true)}" +
                ", \"gso\":${findJsonField("gso", jsonList, true)}" +
                ", \"gse\":${findJsonField("gse", jsonList, true)}" +
                ", \"gsc\":${findJsonField("gsc", jsonList, true)}" +
                ", \"pn\":${findJsonField("pn", jsonList, true)}" +
                ", \"fv\":${findJsonField("fv", jsonList, true)}" +
                ", \"hv\":${findJsonField("hv", jsonList, false)}" +
                ", \"tbnb\":${findJsonField("tbnb", jsonList, true)}" +
                ", \"tbsnb\":${findJsonField("tbsnb", jsonList, true)}" +
                ", \"tdnb\":${findJsonField("tdnb", jsonList, true)}" +
                ", \"tgnb\":${findJsonField("tgnb", jsonList, true)}" +
                ", \"depr\":${findJsonField("depr", jsonList, true)}" +
                ", \"depd\":${findJsonField("depd", jsonList, true)}" +
                ", \"dept\":${findJsonField("dept", jsonList, true)}" +
                ", \"rc\":${findJsonField("smrc", jsonList, true)}" +
                "}"
        // Each hour record becomes a 15-element array. Nullable fields are interpolated as the
        // literal null. substring(2, 11) keeps characters 2 through 10 of origDatetime, so
        // "abcdefghijkl" gives "cdefghijk", and any value shorter than 11 characters throws
        // StringIndexOutOfBoundsException.
        res += ", \"ah\":["// hour
        if (!listHour.isNullOrEmpty()) {
            for (i in listHour.indices) {
                val sgortDatetimeOrg = listHour[i]?.origDatetime!!.substring(2, 11)
                val pres = listHour[i]?.pres
                val temp = listHour[i]?.temp
                val komp = listHour[i]?.komp
                val volSt = listHour[i]?.volSt
                val volStAll = listHour[i]?.volStAll
                val volStErr = listHour[i]?.volStErr
                val volStErrAll = listHour[i]?.volStErrAll
                val evet = listHour[i]?.origEvents
                val biosTime = listHour[i]?.biosTime
                val vol = listHour[i]?.vol
                val volAll = listHour[i]?.volAll
                val dlitMagnet = listHour[i]?.dlitMagnet
                val dlitFlow = listHour[i]?.dlitFlow
                val dlitTemp = listHour[i]?.dlitTemp
                res += "[\"${sgortDatetimeOrg}\",${pres},${temp},${komp},${volSt},${volStAll},${volStErr}" +
                        ",${volStErrAll},${evet},${biosTime},${vol},${volAll},${dlitMagnet},${dlitFlow},${dlitTemp}],"
            }
            // Every row is appended with a trailing comma, and this removes the last one. It runs
            // only when at least one row was added, so "[..],[..]," becomes "[..],[..]", and an
            // empty list leaves "[]".
            res = res.substring(0, res.length - 1)
        }
        res += "]"

        // Same layout and the same origDatetime cut as the hour array, applied to day records.
        res += ", \"ad\":["// day
        if (!listDay.isNullOrEmpty()) {
            for (i in listDay.indices) {
                val sgortDatetimeOrg = listDay[i]?.origDatetime!!.substring(2, 11)
                val pres = listDay[i]?.pres
                val temp = listDay[i]?.temp
                val komp = listDay[i]?.komp
                val volSt = listDay[i]?.volSt
                val volStAll = listDay[i]?.volStAll
                val volStErr = listDay[i]?.volStErr
                val volStErrAll = listDay[i]?.volStErrAll
                val evet = listDay[i]?.origEvents
                val biosTime = listDay[i]?.biosTime
                val vol = listDay[i]?.vol
                val volAll = listDay[i]?.volAll
                val dlitMagnet = listDay[i]?.dlitMagnet
                val dlitFlow = listDay[i]?.dlitFlow
                val dlitTemp = listDay[i]?.dlitTemp
                res += "[\"${sgortDatetimeOrg}\",${pres},${temp},${komp},${volSt},${volStAll},${volStErr}" +
                        ",${volStErrAll},${evet},${biosTime},${vol},${volAll},${dlitMagnet},${dlitFlow},${dlitTemp}],"
            }
            res = res.substring(0, res.length - 1)
        }
        res += "]"

        // Same layout and the same origDatetime cut as the hour array, applied to month records.
        res += ", \"am\":["// month
        if (!listMonth.isNullOrEmpty()) {
            for (i in listMonth.indices) {
                val sgortDatetimeOrg = listMonth[i]?.origDatetime!!.substring(2, 11)
                val pres = listMonth[i]?.pres
                val temp = listMonth[i]?.temp
                val komp = listMonth[i]?.komp
                val volSt = listMonth[i]?.volSt
                val volStAll = listMonth[i]?.volStAll
                val volStErr = listMonth[i]?.volStErr
                val volStErrAll = listMonth[i]?.volStErrAll
                val evet = listMonth[i]?.origEvents
                val biosTime = listMonth[i]?.biosTime
                val vol = listMonth[i]?.vol
                val volAll = listMonth[i]?.volAll
                val dlitMagnet = listMonth[i]?.dlitMagnet
                val dlitFlow = listMonth[i]?.dlitFlow
                val dlitTemp = listMonth[i]?.dlitTemp
                res += "[\"${sgortDatetimeOrg}\",${pres},${temp},${komp},${volSt},${volStAll},${volStErr}" +
                        ",${volStErrAll},${evet},${biosTime},${vol},${volAll},${dlitMagnet},${dlitFlow},${dlitTemp}],"
            }
            res = res.substring(0, res.length - 1)
        }
        res += "]"

        // Unlike archive rows, only the first two characters of origDatetime are dropped, so
        // "ab123" gives "123". The event code is written unquoted, and data is placed between
        // quotes exactly as stored, without findJsonField's quote replacement.
        res += ", \"je\":["// events
        if (!listEvents.isNullOrEmpty()) {
            for (i in listEvents.indices) {
                val sgortDatetimeOrg = listEvents[i]?.origDatetime!!.substring(2)
                val event = listEvents[i]?.event
                res += "[\"$sgortDatetimeOrg\",$event,\"${listEvents[i]?.data}\"],"
            }
            // Removes the trailing comma of the last event row. An empty or null list skips this
            // and leaves "[]".
            res = res.substring(0, res.length - 1)
        }
        res += "]"

        // Each change row holds the time, the register unquoted, mask and part as unsigned byte
        // strings, and the data quoted. A null mask or part stays null through ?.let, and a
        // non-numeric one throws outside the try block.
        res += ", \"jc\":["// changes
        if (!listChanges.isNullOrEmpty()) {
            for (i in listChanges.indices) {
                val sgortDatetimeOrg = listChanges[i]?.origDatetime!!.substring(2)
                val modbusReg = listChanges[i]?.modbusReg
                // For example, a mask of "-128" is written as 128.
                val mask = listChanges[i]?.mask?.let { intToUint(it) }
                val part = listChanges[i]?.part?.let { intToUint(it) }
                res += "[\"${sgortDatetimeOrg}\",${modbusReg},${mask},${part},\"${listChanges[i]?.data}\"],"
            }
            // Removes the trailing comma of the last change row. This happens only when at least
            // one row exists.
            res = res.substring(0, res.length - 1)
        }
        res += "]"

        // Only creating the file, encrypting and writing are guarded. Any failure while building
        // res has already propagated out of the method.
        try {
            val file = File(targettxt)

            // The braces are added here, so the text passed to aes.encrypt is the complete JSON
            // object. The second argument is a fixed string.
            val encryptStr = aes.encrypt("{$res}", "AES_KEY_PLACEHOLDER")
            // writeText creates the file or overwrites an existing one with the string returned by
            // aes.encrypt.
            file.writeText(encryptStr)

            // name and json are set only after the write returns, so a failed write never reports
            // a file name. json keeps the unencrypted text, not the file content.
            txtModel.name = fileName
            txtModel.json = "{$res}"
        } catch (e: java.lang.Exception) {
            // On failure, json holds the exception message, which can be null, and name stays
            // empty.
            txtModel.json = e.message
            e.printStackTrace()
        }
        // Returns the same model in both cases. A caller must check name or json to know whether
        // the file was written.
        return txtModel
    }

}
