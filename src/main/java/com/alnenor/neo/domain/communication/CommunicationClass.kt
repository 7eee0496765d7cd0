package com.alnenor.neo.domain.communication

import com.alnenor.neo.domain.certificatemodel.CertificateModel
import com.alnenor.neo.domain.certificatemodel.CertificateModelList
import com.alnenor.neo.domain.certificatemodel.CloudNeoModel
import com.alnenor.neo.domain.certificatemodel.PasswordModel
import com.alnenor.neo.domain.certificatemodel.SertMqttModelList
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import kotlin.math.pow

class CommunicationClass {
    private var GPRS_STAT_NONE:Int = 0
    var EventUtils: EventClass = EventClass()
    var ChangeUtils: ChangeClass = ChangeClass()

    var EC_MAX_FLOW_EXCEEDED        = 0x00000001L
    var EC_TEMPER_LIMIT_EXCEEDED    = 0x00000002L
    var EC_MAGNETIC_ON              = 0x00000004L
    var EC_CALIB_ERR                = 0x00000008L
    var EC_BOX_OPENED               = 0x00000010L
    var EC_TEMP_ADC_INVALID         = 0x00000020L
    var EC_BOX2_OPENED              = 0x00000040L
    var EC_MIN_FLOW_EXCEEDED        = 0x00000080L
    var EC_MEMORY_FAILED            = 0x00000100L

    var EC_GAS_DETECTED             = 0x04000000L
    var EC_FLOW_ON_CLOSED_VALVE     = 0x10000000L
    var EC_PRESS_BMP_INVALID        = 0x20000000L

    var EC_VICH_RESTART             = 0x00000200L
    var EC_SETTINGS_CHANGED         = 0x00000400L
    var EC_PASSWORD_CHANGED         = 0x00000800L
    var EC_DATETIME_CHANGE          = 0x00001000L
    var EC_LOWBATTERY               = 0x00002000L
    var EC_RESTART_FROM_WATCHDOG    = 0x00004000L
    var EC_SYS_SETTINGS_CHANGED     = 0x00008000L

    var EC_AUTH_CHANGED_LVL0        = 0x00010000L
    var EC_AUTH_CHANGED_LVL1        = 0x00020000L
    var EC_AUTH_CHANGED_LVL2        = 0x00040000L
    var EC_AUTH_CHANGED_LVL3        = 0x00080000L
    var EC_AUTH_CHANGED_LVL4        = 0x00100000L
    var EC_LIC_CHANGED              = 0x00200000L
    var EC_FW_UPGRADE_STARTED       = 0x00400000L
    var EC_FW_UPGRADE_FINISHED      = 0x00800000L

    var EC_VALVE_OPENED_ACTION      = 0x01000000L
    var EC_VALVE_CLOSED_ACTION      = 0x02000000L

    private var GPRS_STAT_READ_BUFFER:Int = 1
    private var GPRS_STAT_SEND_BUFFER:Int = 2
    private var GPRS_STAT_SEND_RESPONSE:Int = 3
    private var GPRS_STAT_CON_INIT:Int = 4
    private var GPRS_STAT_CTX_INIT:Int = 5
    private var GPRS_STAT_CTX_CLOSE:Int = 6
    private var GPRS_STAT_CTX_INIT_2:Int = 7
    private var GPRS_STAT_CON_INIT_2:Int = 8
    private var GPRS_STAT_GET_SERVER_RESP_EX:Int = 9
    private var GPRS_STAT_SEND_ARCH:Int = 10
    private var GPRS_STAT_START_2:Int = 11
    private var GPRS_STAT_DISABLED:Int = 12
    private var GPRS_STAT_SIM_CHECK_2:Int = 13
    private var GPRS_STAT_INIT_2:Int = 14
    private var GPRS_STAT_PIN_CHECK:Int = 15
    private var GPRS_STAT_NETWORK_REG_2:Int = 16
    private var GPRS_STAT_IDLE_2:Int = 17
    private var GPRS_STAT_GET_SERVER_RESP:Int = 18
    private var GPRS_STAT_SEND_SERVER_RESP:Int = 19
    private var GPRS_STAT_LIC_INVALID:Int = 20

    fun getDistanceFromRssiBle(rssi: Int): String{
        var result = ""
        var distances = 0.0
        // path loss exponent and the expected RSSI at one metre
        val n = 2
        val rssi_1m = -60

        val dif = rssi_1m - rssi
        val del:Double = dif.toDouble() / (n * 10)

        try{
            distances = 10.0.pow(del)

            if(distances < 0) distances = 0.0

            result = "(0-5)"

            if(distances > 5 && distances <= 10){
                result = "(5-10)"
            }
            if(distances > 10 && distances <= 15){
                result = "(10-15)"
            }
            if(distances > 15 && distances <= 20){
                result = "(15-20)"
            }
            if(distances > 20 && distances <= 25){
                result = "(20-25)"
            }
            if(distances > 25 && distances <= 30){
                result = "(25-30)"
            }
            if(distances > 30 && distances <= 35){
                result = "(30-35)"
            }
            if(distances > 35 && distances <= 40){
                result = "(35-40)"
            }
            if(distances > 40 && distances <= 45){
                result = "(40-45)"
            }
            if(distances > 45 && distances <= 50){
                result = "(45-50)"
            }
            if(distances > 50){
                result = String.format("%.2f", distances)
            }
            return "\n~".plus(result).plus(" м")
        }
        catch (ex:Exception){
            result = ""
            return result
        }

    }

    fun getTokens(idapp:String): String{
        var json = ""
        try {
            val url1 = "https://meter-server.example/api/tokens.php?appId=" + idapp
            val url = URL(url1)
            json = url.readText(Charsets.UTF_8)
        }catch (ex:Exception){}
        return json
    }

    fun getListSpisokNameMqttSert(list: SertMqttModelList): List<String>{
        val listString = mutableListOf<String>()
        for (item in list.mqtt!!){
            if(item != null){
                val resultAdd = item.sertName
                if(resultAdd != null){
                    listString.add(resultAdd)
                }
            }
        }
        return listString
    }


    fun  getSertList():SertMqttModelList {
        var list1:SertMqttModelList? = null
    try{
        val url = URL("https://meter-server.example/api/sert-mqtt/getSertPhone.php")
        val json = url.readText(Charsets.UTF_8)
        val gson = Gson()

         list1 = gson.fromJson(json, SertMqttModelList::class.java)
    }
    catch (ex:Exception){

    }
        return list1!!
    }

    fun getToken(idapp:String):CertificateModel{
        var token = CertificateModel(-1,-1,"","",-1,-1,"",-1)
        try {

            val url1 = "https://meter-server.example/api/tokens.php?appId=" + idapp
            val url = URL(url1)
            val json = url.readText(Charsets.UTF_8)
            val gson = Gson()

            val list1 = gson.fromJson(json, CertificateModelList::class.java)

            if(list1.tokens != null){
                if(!list1.tokens.isNullOrEmpty() && list1.tokens!!.size > 0){
                    token = list1.tokens?.get(0)!!
                }
            }

        }catch (ex:Exception){
            token = CertificateModel(-2,-2,"","",-2,-2,"",-2)
        }
        return token
    }

    fun sendJson(idCloud: String, json: String?):Int{

        var result = -1

        try {
            if (json != null) {
                val client = URL("https://meter-server.example/api/cloud-user/addArchive.php?token=" + idCloud)

                val obj = client.openConnection() as HttpURLConnection
                obj.requestMethod = "POST"
                obj.setRequestProperty("Content-Type", "application/json")

                val wr = obj.outputStream
                wr.write(json.toByteArray())

                obj.connect()

                if (obj.responseCode == 200)
                {
                    result = 1
                }

            }
        }
        catch (ex:Exception){

        }

        return result
    }

    fun  getCloudNeo(idCloud: String):CloudNeoModel{

        var list1:CloudNeoModel
        list1 = CloudNeoModel(-1,"","")

        try{

            val url = URL("https://meter-server.example/api/cloud-user/checkCloudUser.php?token=" + idCloud)
            val json = url.readText(Charsets.UTF_8)
            val gson = Gson()

            list1 = gson.fromJson(json, CloudNeoModel::class.java)

        }
        catch (ex:Exception){

        }
        return list1
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun String.md5(): String {
        val md = MessageDigest.getInstance("MD5")
        return md.digest(this.toByteArray())
            .toHexString()
    }

    fun getPassword(appId:String,procId:String,datetime:String,deviceNum:String):String{
        var list12:PasswordModel
        list12 = PasswordModel("")

        val timestamp = System.currentTimeMillis() / 1000

        // request checksum: "<timestamp>.<md5 of procId-timestamp-suffix>"
        var crc = procId+"-"+timestamp+"neo"

        var crcUrl = timestamp.toString()+"."+crc.md5()

        var isGetPAsswordFromServer = true
        var counterGetPassword = 0

        while(isGetPAsswordFromServer){
            try{

                val url = URL("https://meter-server.example/api/passwords.php?appId="+appId+"&datetime="+datetime+"&procId="+procId+"&deviceNum="+deviceNum+"&crc="+crcUrl)
                val json = url.readText(Charsets.UTF_8)
                val gson = Gson()

                list12 = gson.fromJson(json, PasswordModel::class.java)

                isGetPAsswordFromServer = false
            }
            catch (ex: Exception){
                list12 = PasswordModel("")
            }
            counterGetPassword++
            if(counterGetPassword > 3) {
                isGetPAsswordFromServer = false
                counterGetPassword = 0
            }
        }


        var tempPass = list12.password.toString()

        // long answers carry two extra characters at each end
        if(tempPass.length > 10){
            tempPass = tempPass.substring(2,tempPass.length - 2).toString()
        }

        return tempPass
    }

    fun getPassword2(appId:String,procId:String,datetime:String,deviceNum:String,imei:String):String{
        var list12:PasswordModel
        list12 = PasswordModel("")

        val timestamp = System.currentTimeMillis() / 1000

        var crc = procId+"-"+timestamp+"neo"

        var crcUrl = timestamp.toString()+"."+crc.md5()

        var isGetPAsswordFromServer = true
        var counterGetPassword = 0

        while(isGetPAsswordFromServer){
            try{

                val url = URL("https://meter-server.example/api/passwords2.php?appId="+appId+"&datetime="+datetime+"&procId="+procId+"&deviceNum="+deviceNum+"&imei="+imei+"&crc="+crcUrl)
                val json = url.readText(Charsets.UTF_8)
                val gson = Gson()

                list12 = gson.fromJson(json, PasswordModel::class.java)

                isGetPAsswordFromServer = false
            }
            catch (ex: Exception){
                list12 = PasswordModel("")
            }
            counterGetPassword++
            if(counterGetPassword > 3) {
                isGetPAsswordFromServer = false
                counterGetPassword = 0
            }
        }


        var tempPass = list12.password.toString()

        if(tempPass.length > 10){
            tempPass = tempPass.substring(2,tempPass.length - 2).toString()
        }

        return tempPass
    }

}
