/*
 * Builds the connection-settings descriptor list, whose contents depend on the firmware string
 * passed in. STRING entries carry single keys such as APN, server addresses and MQTT credentials.
 * HOLDING entries read Int16 values on slave 1 for flags, GPRS limits and MQTT options. fwVers is
 * parsed once, and two blocks are added only above set thresholds, so the list length and the
 * index of every later entry change with firmware. Entries appear in code order, and each call
 * returns a new list.
 */
package com.alnenor.neo.domain.frameparams

import com.alnenor.neo.domain.model.ModbusModel

//настройки соединения
class ConnectSettingsParamsClass {
    fun createConnectSettingsList(fwVers: String): MutableList<ModbusModel> {

        //версия ПО счетчика
        var fwVersInt: Int

                try {
            // parseInt throws for non-numeric text, an empty string or a value outside Int range.
            // The catch maps any such input to -1, which fails both firmware checks below, so only
            // the ungated entries are built.
            fwVersInt = Integer.parseInt(fwVers)
        } catch (ex: Exception) {
            fwVersInt = -1
        }

        val listParams = mutableListOf<ModbusModel>()

        //параметры GPRS (APN, логин, пароль)
        var name = listOf(
            "tbApnName"
        )
        // id, strValue, intDefault, minVal and maxVal are reassigned to new lists before each
        // model, and are kept the same length as name.
        var id: List<Int> = listOf(1)
        var strValue = listOf("")
        var intDefault = listOf(-1)
        var minVal = listOf(-1.0)
        var maxVal = listOf(-1.0)
        // STRING entries pass dataType "String" and a small number in the register position, here
        // 1.
        var launchModbusModel = ModbusModel(name, "STRING", "Чтение", 1, 1, "String", 1, "", id, null, null, null, strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        name = listOf(
            "tbApnUser"
        )
        id = listOf(2)
        strValue = listOf("")
        intDefault = listOf(-1)
        minVal = listOf(-1.0)
        maxVal = listOf(-1.0)
        launchModbusModel = ModbusModel(name, "STRING", "Чтение", 1, 2, "String", 1, "", id, null, null, null, strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        name = listOf(
            "tbApnPwd"
        )
        id = listOf(3)
        strValue = listOf("")
        intDefault = listOf(-1)
        minVal = listOf(-1.0)
        maxVal = listOf(-1.0)
        launchModbusModel = ModbusModel(name, "STRING", "Чтение", 1, 3, "String", 1, "", id, null, null, null, strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        //параметры передачи данных
        name = listOf(
            "tbBalance"
        )
        id = listOf(4)
        strValue = listOf("")
        intDefault = listOf(-1)
        minVal = listOf(-1.0)
        maxVal = listOf(-1.0)
        launchModbusModel = ModbusModel(name, "STRING", "Чтение", 1, 26, "String", 1, "", id, null, null, null, strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)


        //параметры GPRS (min signal, min temp)
        name = listOf("mb_gprsSignalMin",
                                "mb_gprsTempMin")
        // These are the only entries in this file with defaults and bounds other than -1. Both
        // keys default to 0; the signal key ranges from 0.0 to 12.0 and the temperature key from
        // -30.0 to 0.0. The count of 2 matches the two keys.
        id = listOf(5, 6)
        strValue = listOf("", "")
        intDefault = listOf(0, 0)
        minVal = listOf(0.0, -30.0)
        maxVal = listOf(12.0, 0.0)
        launchModbusModel = ModbusModel(name, "HOLDING", "Чтение", 1, 40045, "Int16", 2, "",
            id, null, null, null, strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        //lte - отладочное окно
        name = listOf("logLte")
        id = listOf(7)
        strValue = listOf("")
        intDefault = listOf(-1)
        minVal = listOf(-1.0)
        maxVal = listOf(-1.0)
        launchModbusModel = ModbusModel(name, "HOLDING", "Чтение", 1, 40075, "Int16", 1, "", id, null, null, null, strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        // The check is strictly greater than: "65559" skips this block, while "65560" adds
        // logSuccess between logLte and onlyGprs.
        if (fwVersInt>65559) {
            //lte - отладочное окно
            name = listOf("logSuccess")
            // This entry uses id 7, the same id as logLte above.
            id = listOf(7)
            strValue = listOf("")
            intDefault = listOf(-1)
            minVal = listOf(-1.0)
            maxVal = listOf(-1.0)
            launchModbusModel = ModbusModel(name, "HOLDING", "Чтение", 1, 40130, "Int16", 1, "", id, null, null, null, strValue, intDefault, minVal, maxVal)
            listParams.add(launchModbusModel)
        }

        //параметры передачи данных
        name = listOf("onlyGprs")
        id = listOf(8)
        strValue = listOf("")
        intDefault = listOf(-1)
        minVal = listOf(-1.0)
        maxVal = listOf(-1.0)
        launchModbusModel = ModbusModel(name, "HOLDING", "Чтение", 1, 40127, "Int16", 1, "", id, null, null, null, strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        //параметры передачи данных
        name = listOf("sendNeo")
        id = listOf(9)
        strValue = listOf("")
        intDefault = listOf(-1)
        minVal = listOf(-1.0)
        maxVal = listOf(-1.0)
        launchModbusModel = ModbusModel(name, "HOLDING", "Чтение", 1, 40076, "Int16", 1, "", id, null, null, null, strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        //параметры передачи данных (адрес/порт сервера)
        name = listOf("tbServerAddrPort")
        id = listOf(10)
        strValue = listOf("")
        intDefault = listOf(-1)
        minVal = listOf(-1.0)
        maxVal = listOf(-1.0)
        launchModbusModel = ModbusModel(name, "STRING", "Чтение", 1, 19, "String", 1, "", id, null, null, null, strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        //параметры mqtt (sendMqtt)
        name = listOf("sendMqtt")
        id = listOf(11)
        strValue = listOf("")
        intDefault = listOf(-1)
        minVal = listOf(-1.0)
        maxVal = listOf(-1.0)
        launchModbusModel = ModbusModel(name, "HOLDING", "Чтение", 1, 40077, "Int16", 1, "", id, null, null, null, strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        //параметры передачи данных (адрес/порт сервера)
        name = listOf("tbServerAddrPortMqtt")
        id = listOf(12)
        strValue = listOf("")
        intDefault = listOf(-1)
        minVal = listOf(-1.0)
        maxVal = listOf(-1.0)
        launchModbusModel = ModbusModel(name, "STRING", "Чтение", 1, 64, "String", 1, "", id, null, null, null, strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        //параметры mqtt (TLS, тип авторизации, размеры сертификатов)
        name = listOf(
                            "mqttTsl",
                            "mqttAuthType",
                            "sizeSertServ",
                            "sizeSertCli",
                            "sizeKeyCli",
                            )
        // The ids jump from 14 to 18 because 15 to 17 go to the client id, login and password
        // entries appended after this one.
        id = listOf(13, 14, 18, 19, 20)
        strValue = listOf("", "", "", "", "")
        intDefault = listOf(-1, -1, -1,-1,-1)
        minVal = listOf(-1.0, -1.0, -1.0,-1.0,-1.0)
        maxVal = listOf(-1.0, -1.0, -1.0,-1.0,-1.0)
        // The count of 5 matches the five keys, starting at register 40122.
        launchModbusModel = ModbusModel(name, "HOLDING", "Чтение", 1, 40122, "Int16", 5, "", id, null, null, null, strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        //параметры mqtt (id, login, password)
        name = listOf("mqttClientId")
        id = listOf(15)
        strValue = listOf("")
        intDefault = listOf(-1)
        minVal = listOf(-1.0)
        maxVal = listOf(-1.0)
        launchModbusModel = ModbusModel(name, "STRING", "Чтение", 1, 65, "String", 1, "", id, null, null, null, strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        name = listOf("mqttLogin")
        id = listOf(16)
        strValue = listOf("")
        intDefault = listOf(-1)
        minVal = listOf(-1.0)
        maxVal = listOf(-1.0)
        launchModbusModel = ModbusModel(name, "STRING", "Чтение", 1, 66, "String", 1, "", id, null, null, null, strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        name = listOf("mqttPassword")
        id = listOf(17)
        strValue = listOf("")
        intDefault = listOf(-1)
        minVal = listOf(-1.0)
        maxVal = listOf(-1.0)
        launchModbusModel = ModbusModel(name, "STRING", "Чтение", 1, 67, "String", 1, "", id, null, null, null, strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        // This threshold is lower than the logSuccess check. A value from 65553 through 65559 adds
        // the GasCloud entries but not logSuccess, a value above 65559 adds both, and -1 from a
        // failed parse adds neither.
        if (fwVersInt > 65552) {

            //параметры передачи данных
            name = listOf("sendGasCloud")
            id = listOf(21)
            strValue = listOf("")
            intDefault = listOf(-1)
            minVal = listOf(-1.0)
            maxVal = listOf(-1.0)
            // When present, these two entries are always last in the list, with ids 21 and 22.
            launchModbusModel = ModbusModel(name, "HOLDING", "Чтение", 1, 40128, "Int16", 1, "", id, null, null, null, strValue, intDefault, minVal, maxVal)
            listParams.add(launchModbusModel)

            //параметры передачи данных (адрес/порт сервера)
            name = listOf("tbServerAddrPortGasCloud")
            id = listOf(22)
            strValue = listOf("")
            intDefault = listOf(-1)
            minVal = listOf(-1.0)
            maxVal = listOf(-1.0)
            launchModbusModel = ModbusModel(name, "STRING", "Чтение", 1, 71, "String", 1, "", id, null, null, null, strValue, intDefault, minVal, maxVal)
            listParams.add(launchModbusModel)
        }

        // The list holds 15 entries when neither firmware check passes, 17 when only the 65552
        // check passes, and 18 when both pass. Passing the 65559 check alone is impossible.
        return listParams
    }
}
