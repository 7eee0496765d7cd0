package com.alnenor.neo.domain.communication

import android.content.Context
import android.telephony.TelephonyManager
import com.alnenor.neo.MainActivity
import com.alnenor.neo.domain.certificatemodel.KeyModel
import com.alnenor.neo.domain.certificatemodel.KeyParamModel
import com.alnenor.neo.domain.model.BatQrCodeModel
import com.alnenor.neo.domain.model.DictionaryModel
import com.alnenor.neo.domain.model.ParamModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.URL

class CommunicationClass {
    // Bit flags of the device error/event word
    private var EC_MAX_FLOW_EXCEEDED: Long = 1
    private var EC_TEMPER_LIMIT_EXCEEDED: Long = 2
    private var EC_MAGNETIC_ON: Long = 4
    private var EC_CALIB_ERR: Long = 8
    private var EC_BOX_OPENED: Long = 16
    private var EC_TEMP_ADC_INVALID: Long = 32
    private var EC_BOX2_OPENED: Long = 64
    private var EC_MIN_FLOW_EXCEEDED: Long = 128
    private var EC_MEMORY_FAILED: Long = 256
    private var EC_GAS_DETECTED: Long = 67108864
    private var EC_FLOW_ON_CLOSED_VALVE: Long = 268435456
    private var EC_PRESS_BMP_INVALID: Long = 536870912
    private var EC_VICH_RESTART: Long = 512
    private var EC_SETTINGS_CHANGED: Long = 1024
    private var EC_PASSWORD_CHANGED: Long = 2048
    private var EC_DATETIME_CHANGE: Long = 4096
    private var EC_LOWBATTERY: Long = 8192
    private var EC_RESTART_FROM_WATCHDOG: Long = 16384
    private var EC_SYS_SETTINGS_CHANGED: Long = 32768
    private var EC_AUTH_CHANGED_LVL0: Long = 65536
    private var EC_AUTH_CHANGED_LVL1: Long = 131072
    private var EC_AUTH_CHANGED_LVL2: Long = 262144
    private var EC_AUTH_CHANGED_LVL3: Long = 524288
    private var EC_AUTH_CHANGED_LVL4: Long = 1048576
    private var EC_LIC_CHANGED: Long = 2097152
    private var EC_FW_UPGRADE_STARTED: Long = 4194304
    private var EC_FW_UPGRADE_FINISHED: Long = 8388608
    private var EC_VALVE_OPENED_ACTION: Long = 16777216
    private var EC_VALVE_CLOSED_ACTION: Long = 33554432

    fun checkBattery(
        qrCode: String,
        deviceNum: String,
        imei: String
    ): Int {

        var result = 0;

        try {
            val url =
                URL("https://device-portal.example/api/bat-qr-code/checkBarQrCode.php?qrCode=$qrCode&deviceNum=$deviceNum&imei=$imei")
            val text = url.readText()
            val gson = Gson()
            val resultJson = gson.fromJson(text, BatQrCodeModel::class.java)

            if (resultJson.result == 1) {
                result = 1
            }
        } catch (e: Exception) {
            result = 2;
        }
        return result;
    }

    fun getSimStatus(
        context: MainActivity,

        ): Int {

        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.simState
    }

    fun copyData(list: List<ParamModel>): String {
        var ee = "";
        list.forEach {
            ee += "${it.description}: ${it.data}\n"
        }

        return ee;
    }

    fun fromatListToMessageToServer(list: List<ParamModel>): String {
        var messageToServer: String = ""
        list.forEach {
            messageToServer += "##${it.name}##${it.data}##,"
        }
        if (messageToServer != "")
            messageToServer = messageToServer.substring(0, messageToServer.length - 1)

        var message = java.net.URLEncoder.encode(messageToServer, "utf-8")
        return message
    }

    fun sendDeviceStatusServer(
        imei: String,
        deviceUid: String,
        regKey: String,
        message: String
    ): Int {
        var result: Int = -1

        try {
            var timestamp = System.currentTimeMillis() / 1000
            var crc = "${imei}-${timestamp}neo"

            val crcUrl = "${timestamp}.${md5(crc)}"

            val url =
                URL("https://device-portal.example/api/StatusManager.php?imei=${imei}&deviceUid=$deviceUid&regKey=$regKey&message=$message&crc=$crcUrl")
            val text = url.readText()
            val gson = Gson()
            result = gson.fromJson(text, Int::class.java)

        } catch (e: Exception) {
            result = -1
        }
        return result
    }

    fun sendDeviceStatusServer(
        imei: String,
        deviceUid: String,
        regKey: String,
        massage: String,
        isDeviceDirection: Int
    ): Int {
        var result: Int = -1

        try {
            var timestamp = System.currentTimeMillis() / 1000
            var crc = "${imei}-${timestamp}neo"

            val crcUrl = "${timestamp}.${md5(crc)}"

            val url =
                URL("https://device-portal.example/api/StatusManager.php?imei=$imei&deviceUid=$deviceUid&regKey=$regKey&message=$massage&isDeviceDirection=$isDeviceDirection&crc=$crcUrl")
            val text = url.readText()
            val gson = Gson()
            result = gson.fromJson(text, Int::class.java)

        } catch (e: Exception) {
            result = -1
        }
        return result
    }


    fun checkKey(
        appId: String,
        regKey: String,
        imei: String,
        procId: String,
        deviceNum: String,
        deviceType: String,
        message: String
    ): Int {

        var result: Int = -3


        var timestamp: Long = System.currentTimeMillis() / 1000
        var crc = "${regKey}-${timestamp}neo"

        var crcUrl = "${timestamp}.${md5(crc)}"

        var isGetFromServer: Boolean = true
        var index: Int = 0


        while (isGetFromServer) {
            try {
                val url =
                    URL("https://device-portal.example/api/checkKey.php?appId=$appId&licKey=$regKey&imei=$imei&procId=$procId&deviceNum=$deviceNum&deviceType=$deviceType&message=$message&crc=$crcUrl")
                val text = url.readText()
                val gson = Gson()
                result = gson.fromJson(text, Int::class.java)
                isGetFromServer = false
            } catch (e: Exception) {
                result = -3
            }
            index++;
            if (index > 3) {
                index = 0;
                isGetFromServer = false;
            }
        }
        return result;
    }

    fun addMessagesServer(
        appId: String,
        regKey: String,
        imei: String,
        procId: String,
        deviceNum: String,
        message: String,
        tableName: String,
        dd: String
    ): Int {
        var result: Int = -1

        try {
            var timestamp = System.currentTimeMillis() / 1000
            var crc = "${regKey}-${timestamp}neo"

            val crcUrl = "${timestamp}.${md5(crc)}"

            val url =
                URL("https://device-portal.example/api/appData.php?appId=${appId}&licKey=${regKey}&imei=${imei}&procId=${procId}&deviceNum=${deviceNum}&message=${message}&crc=${crcUrl}&tableName=${tableName}")
            val text = url.readText()
            val gson = Gson()
            result = gson.fromJson(text, Int::class.java)

        } catch (e: Exception) {
            result = -1
        }
        return result

    }

    fun addCommentsServer(
        appId: String,
        regKey: String,
        imei: String,
        procId: String,
        deviceNum: String,
        comment: String,
        char06id: String
    ): Int {
        var result: Int = -1

        try {
            var timestamp = System.currentTimeMillis() / 1000
            var crc = "${regKey}-${timestamp}neo"

            val crcUrl = "${timestamp}.${md5(crc)}"

            val url =
                URL("https://device-portal.example/api/addComments.php?appId=${appId}&licKey=${regKey}&imei=${imei}&procId=${procId}&deviceNum=${deviceNum}&comment=${comment}&char06id=${char06id}&crc=${crcUrl}")
            val text = url.readText()
            val gson = Gson()
            result = gson.fromJson(text, Int::class.java)

        } catch (e: Exception) {
            result = -1
        }
        return result
    }

    fun getKey(
        appId: String,
        regKey: String,
        imei: String,
        procId: String,
        deviceNum: String,
        deviceType: String,
        message: String
    ): KeyModel {

        var result: KeyModel = KeyModel(-1, "", "")
        val timestamp: Long = System.currentTimeMillis() / 1000
        val crc = "${regKey}-${timestamp}neo"

        val crcUrl = "${timestamp}.${md5(crc)}"

        var isGetFromServer: Boolean = true
        var index: Int = 0


        while (isGetFromServer) {
            try {
                val url =
                    URL("https://device-portal.example/api/keys.php?appId=${appId}&licKey=${regKey}&imei=${imei}&procId=${procId}&deviceNum=${deviceNum}&deviceType=${deviceType}&message=${message}&crc=${crcUrl}")
                val text = url.readText()
                val gson = Gson()
                result = gson.fromJson(text, KeyModel::class.java)
                isGetFromServer = false
            } catch (e: Exception) {
                result = KeyModel(-1, "", "")
            }
            index++;
            if (index > 3) {
                index = 0;
                isGetFromServer = false;
            }
        }
        result.key.toString()
        return result
    }

    fun getKeyParam(clientId: String, accessToken: String, countryCode: String): KeyParamModel {
        var result = KeyParamModel(-1, "", "", "", "", "");
        try {
            val timestamp: Long = System.currentTimeMillis() / 1000

            val url =
                URL("https://device-portal.example/api/keyParam.php?clientId=$clientId&accessToken=$accessToken&countryCode=$countryCode&timestamp=$timestamp")
            val text = url.readText()
            val gson = Gson()
            result = gson.fromJson(text, KeyParamModel::class.java)

        } catch (e: Exception) {
            result = KeyParamModel(-1, "", "", "", "", "");
        }
        return result;
    }

    fun getLang(appId: String, lang: String): ArrayList<DictionaryModel> {
        val timestamp: Long = System.currentTimeMillis() / 1000
        val crc = "${appId}-${timestamp}neo"

        val crcUrl = "${timestamp}.${md5(crc)}"

        var result: ArrayList<DictionaryModel> = arrayListOf();
        try {
            val url =
                URL("https://device-portal.example/api/getDictionaryManager.php?appId=$appId&lang=$lang&crc=$crcUrl")
            val text = url.readText()
            val gson = Gson()
            result = gson.fromJson(text, object : TypeToken<List<DictionaryModel>>() {}.type)

        } catch (e: Exception) {

        }
        return result;
    }

    fun pairBattery(qrCode: String, deviceNum: String, imei: String, start: String) {
        val url =
            URL("https://device-portal.example/api/bat-qr-code/pairBarQrCode.php?qrCode=$qrCode&deviceNum=$deviceNum&imei=$imei&startBat=$start")
        val text = url.readText()
    }

    fun getActualFw(): String {
        var result = "";
        try {
            val url =
                URL("https://device-portal.example/api/getActualFw.php")
            result = url.readText()

        } catch (e: Exception) {

        }
        return result
    }

    fun getActualBoot(): String {
        var result = "";
        try {
            val url =
                URL("https://device-portal.example/api/getActualBoot.php")
            result = url.readText()

        } catch (e: Exception) {

        }
        return result

    }

    fun getSert(id: String): ByteArray? {
        var result: ByteArray? = null;
        val timestamp = System.currentTimeMillis() / 1000
        val crc = "${id}-${timestamp}neo"

        val crcUrl = "${timestamp}.${md5(crc)}"
        try {
            val url =
                URL("https://device-portal.example/api/getSertServer.php?id=$id&rash=0&crc=$crcUrl")
            result = url.readBytes()

        } catch (e: Exception) {

        }
        return result
    }

    fun getFw(vers: String): ByteArray? {
        var result: ByteArray? = null;
        val timestamp = System.currentTimeMillis() / 1000
        val crc = "${vers}-${timestamp}neo"

        val crcUrl = "${timestamp}.${md5(crc)}"

        try {
            val url =
                URL("https://device-portal.example/api/getFwApp.php?vers=$vers&crc=$crcUrl")
            result = url.readBytes()

        } catch (e: Exception) {

        }
        return result
    }

    fun getBoot(vers: String): ByteArray? {
        var result: ByteArray? = null;
        val timestamp = System.currentTimeMillis() / 1000
        val crc = "${vers}-${timestamp}neo"

        val crcUrl = "${timestamp}.${md5(crc)}"

        try {
            val url =
                URL("https://device-portal.example/api/getBootApp.php?vers=$vers&crc=$crcUrl")
            result = url.readBytes()

        } catch (e: Exception) {

        }
        return result
    }

    // Number of registers taken by a value of the given type
    fun getAddToRegister(type: String): Int {
        var add = 1;
        when (type) {
            "UInt16" -> add = 1
            "Int16" -> add = 1
            "string" -> add = 1
            "bool" -> add = 1

            "UInt32" -> add = 2
            "Int32" -> add = 2
            "float" -> add = 2

            "Int64" -> add = 4
            "double" -> add = 4
        }
        return add;
    }

    private fun getErrorsNums2(value: String): String {
        var res = ""
        try {
            var errors: Long = (value.toInt()).toLong()
            errors = errors and 0x00000000FFFFFFFF

            if ((errors and EC_MAX_FLOW_EXCEEDED) == EC_MAX_FLOW_EXCEEDED) {
                res += "1, "
            }
            if ((errors and EC_TEMPER_LIMIT_EXCEEDED) == EC_TEMPER_LIMIT_EXCEEDED) {
                res += "2, "
            }
            if ((errors and EC_MAGNETIC_ON) == EC_MAGNETIC_ON) {
                res += "3, "
            }
            if ((errors and EC_CALIB_ERR) == EC_CALIB_ERR) {
                res += "4, "
            }
            if ((errors and EC_BOX_OPENED) == EC_BOX_OPENED) {
                res += "5, "
            }
            if ((errors and EC_TEMP_ADC_INVALID) == EC_TEMP_ADC_INVALID) {
                res += "6, "
            }
            if ((errors and EC_BOX2_OPENED) == EC_BOX2_OPENED) {
                res += "7, "
            }
            if ((errors and EC_MIN_FLOW_EXCEEDED) == EC_MIN_FLOW_EXCEEDED) {
                res += "8, "
            }
            if ((errors and EC_MEMORY_FAILED) == EC_MEMORY_FAILED) {
                res += "9, "
            }
            if ((errors and EC_VICH_RESTART) == EC_VICH_RESTART) {
                res += "10, "
            }
            if ((errors and EC_SETTINGS_CHANGED) == EC_SETTINGS_CHANGED) {
                res += "11, "
            }
            if ((errors and EC_PASSWORD_CHANGED) == EC_PASSWORD_CHANGED) {
                res += "12, "
            }
            if ((errors and EC_DATETIME_CHANGE) == EC_DATETIME_CHANGE) {
                res += "13, "
            }
            if ((errors and EC_LOWBATTERY) == EC_LOWBATTERY) {
                res += "14, "
            }
            if ((errors and EC_RESTART_FROM_WATCHDOG) == EC_RESTART_FROM_WATCHDOG) {
                res += "15, "
            }
            if ((errors and EC_SYS_SETTINGS_CHANGED) == EC_SYS_SETTINGS_CHANGED) {
                res += "16, "
            }
            if ((errors and EC_AUTH_CHANGED_LVL0) == EC_AUTH_CHANGED_LVL0) {
                res += "17, "
            }
            if ((errors and EC_AUTH_CHANGED_LVL1) == EC_AUTH_CHANGED_LVL1) {
                res += "18, "
            }
            if ((errors and EC_AUTH_CHANGED_LVL2) == EC_AUTH_CHANGED_LVL2) {
                res += "19, "
            }
            if ((errors and EC_AUTH_CHANGED_LVL3) == EC_AUTH_CHANGED_LVL3) {
                res += "20, "
            }
            if ((errors and EC_AUTH_CHANGED_LVL4) == EC_AUTH_CHANGED_LVL4) {
                res += "21, "
            }
            if ((errors and EC_LIC_CHANGED) == EC_LIC_CHANGED) {
                res += "22, "
            }
            if ((errors and EC_FW_UPGRADE_STARTED) == EC_FW_UPGRADE_STARTED) {
                res += "23, "
            }
            if ((errors and EC_FW_UPGRADE_FINISHED) == EC_FW_UPGRADE_FINISHED) {
                res += "24, "
            }
            if ((errors and EC_VALVE_OPENED_ACTION) == EC_VALVE_OPENED_ACTION) {
                res += "25, "
            }
            if ((errors and EC_VALVE_CLOSED_ACTION) == EC_VALVE_CLOSED_ACTION) {
                res += "26, "
            }
            if ((errors and EC_GAS_DETECTED) == EC_GAS_DETECTED) {
                res += "27, "
            }
            if ((errors and EC_FLOW_ON_CLOSED_VALVE) == EC_FLOW_ON_CLOSED_VALVE) {
                res += "28, "
            }
            if ((errors and EC_PRESS_BMP_INVALID) == EC_PRESS_BMP_INVALID) {
                res += "29, "
            }

            if (res.length > 0) {
                res = res.removeRange(res.length - 2, res.length)
            }
        } catch (e: Exception) {

        }
        if (res == "") {
            res = "Нет событий"
        }
        return res
    }

    private fun getErrorsNums(value: String): String {
        var res = ""
        try {
            var errors: Long = (value.toInt()).toLong()
            errors = errors and 0x00000000FFFFFFFF

            if ((errors and EC_MAX_FLOW_EXCEEDED) == EC_MAX_FLOW_EXCEEDED) {
                res += "1, "
            }
            if ((errors and EC_TEMPER_LIMIT_EXCEEDED) == EC_TEMPER_LIMIT_EXCEEDED) {
                res += "2, "
            }
            if ((errors and EC_MAGNETIC_ON) == EC_MAGNETIC_ON) {
                res += "3, "
            }
            if ((errors and EC_CALIB_ERR) == EC_CALIB_ERR) {
                res += "4, "
            }
            if ((errors and EC_BOX_OPENED) == EC_BOX_OPENED) {
                res += "5, "
            }
            if ((errors and EC_TEMP_ADC_INVALID) == EC_TEMP_ADC_INVALID) {
                res += "6, "
            }
            if ((errors and EC_BOX2_OPENED) == EC_BOX2_OPENED) {
                res += "7, "
            }
            if ((errors and EC_MIN_FLOW_EXCEEDED) == EC_MIN_FLOW_EXCEEDED) {
                res += "8, "
            }
            if ((errors and EC_MEMORY_FAILED) == EC_MEMORY_FAILED) {
                res += "9, "
            }

            if ((errors and EC_GAS_DETECTED) == EC_GAS_DETECTED) {
                res += "27, "
            }
            if ((errors and EC_FLOW_ON_CLOSED_VALVE) == EC_FLOW_ON_CLOSED_VALVE) {
                res += "28, "
            }
            if ((errors and EC_PRESS_BMP_INVALID) == EC_PRESS_BMP_INVALID) {
                res += "29, "
            }

            if (res.length > 0) {
                res = res.removeRange(res.length - 2, res.length)
            }
        } catch (e: Exception) {

        }
        if (res == "") {
            res = "Нет ошибок"
        }
        return res
    }


}
