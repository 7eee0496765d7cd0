package com.alnenor.neo.domain.communication

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import com.alnenor.neo.domain.certificatemodel.CertificateModel
import com.alnenor.neo.domain.certificatemodel.CertificateModelList
import com.alnenor.neo.domain.certificatemodel.CloudNeoModel
import com.alnenor.neo.domain.certificatemodel.KeyModel
import com.alnenor.neo.domain.certificatemodel.KeyParamModel
import com.alnenor.neo.domain.certificatemodel.PasswordModel
import com.alnenor.neo.domain.certificatemodel.SertMqttModelList
import com.alnenor.neo.domain.model.ArchModel
import com.alnenor.neo.domain.model.BatQrCodeModel
import com.alnenor.neo.domain.model.ChangesModel
import com.alnenor.neo.domain.model.DictionaryModel
import com.alnenor.neo.domain.model.ErrorFormatModel
import com.alnenor.neo.domain.model.EventsModel
import com.alnenor.neo.domain.model.FormatValueModel
import com.alnenor.neo.domain.model.ParamModel
import com.alnenor.neo.presentation.activity.MainActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyStore
import java.security.MessageDigest
import java.security.cert.Certificate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.pow
import kotlin.math.roundToInt

class CommunicationClass {
    // Базовые адреса веб-API: системные свойства neo.meterServer и neo.devicePortal, по умолчанию - серверы производителя
    private val meterServer: String = System.getProperty("neo.meterServer") ?: "https://meter-server.example"
    private val devicePortal: String = System.getProperty("neo.devicePortal") ?: "https://device-portal.example"

    var EventUtils: EventClass = EventClass()
    var ChangeUtils: ChangeClass = ChangeClass()

    // Bit flags of the device error/event word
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

    // GPRS status codes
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
            val url1 = "$meterServer/api/tokens.php?appId=" + idapp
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
        val url = URL("$meterServer/api/sert-mqtt/getSertPhone.php")
        val json = url.readText(Charsets.UTF_8)
        val gson = Gson()

         list1 = gson.fromJson(json, SertMqttModelList::class.java)
    }
    catch (ex:Exception){

    }
        return list1!!
    }

    // Сертификаты защищенного соединения с сервером сертификатов MQTT
    var rootCA: Certificate? = null
    var rootClient: Certificate? = null
    var keyStore: KeyStore? = null

    fun connect(sert: String, iden: String?): HttpURLConnection {
        val timestamp = System.currentTimeMillis() / 1000
        val crcUrl = "${timestamp}.${md5("${iden}-${timestamp}neo")}"
        return URL("$devicePortal/api/$sert?id=$iden&rash=0&crc=$crcUrl").openConnection() as HttpURLConnection
    }

    // Загрузка сертификата (в фоновом потоке): доверие корневому сертификату, клиент предъявляет свой ключ из keyStore
    suspend fun connectHttpsGetSert(conn: HttpURLConnection, rootCA: Certificate, rootClient: Certificate, keyStore: KeyStore): ByteArray? = withContext(Dispatchers.IO) {
        if (conn is HttpsURLConnection) {
            val trust = KeyStore.getInstance(KeyStore.getDefaultType())
            trust.load(null, null)
            trust.setCertificateEntry("root", rootCA)
            trust.setCertificateEntry("client", rootClient)
            val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            tmf.init(trust)
            val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            kmf.init(keyStore, null)
            val context = SSLContext.getInstance("TLS")
            context.init(kmf.keyManagers, tmf.trustManagers, null)
            conn.sslSocketFactory = context.socketFactory
        }
        conn.inputStream.use { it.readBytes() }
    }

    // Обмен токеном разрешения записи со счетчиком
    val CMD_TOKEN_REQUEST = 1
    val CMD_TOKEN_RESPONSE = 2

    // Новый токен на запрос счетчика выдает сервис токенов производителя; "" - не выдан или нет связи
    fun getTokenFromServer(request: IntArray): String = try {
        val json = URL("$meterServer/api/tokens.php?request=" + request.joinToString(",")).readText(Charsets.UTF_8)
        Gson().fromJson(json, CertificateModelList::class.java).tokens?.firstOrNull()?.token ?: ""
    } catch (ex: Exception) {
        ""
    }

    // Подпись ответа: MD5 от запроса счетчика, токена, счетчика использований и нового токена
    fun code(request: IntArray, token: String, cnt: Byte, newToken: String): String =
        md5(request.joinToString(",") + token + cnt + newToken)

    fun getIntArray(hex: String): IntArray = hex.hexStringToByteArray().map { it.toInt() and 0xFF }.toIntArray()

    fun getToken(idapp:String):CertificateModel{
        var token = CertificateModel(-1,-1,"","",-1,-1,"",-1)
        try {

            val url1 = "$meterServer/api/tokens.php?appId=" + idapp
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
                val client = URL("$meterServer/api/cloud-user/addArchive.php?token=" + idCloud)

                val obj = client.openConnection() as HttpURLConnection
                obj.requestMethod = "POST"
                obj.doOutput = true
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

            val url = URL("$meterServer/api/cloud-user/checkCloudUser.php?token=" + idCloud)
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

    @JvmName("md5Of")
    fun md5(s: String): String = s.md5()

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

                val url = URL("$meterServer/api/passwords.php?appId="+appId+"&datetime="+datetime+"&procId="+procId+"&deviceNum="+deviceNum+"&crc="+crcUrl)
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

                val url = URL("$meterServer/api/passwords2.php?appId="+appId+"&datetime="+datetime+"&procId="+procId+"&deviceNum="+deviceNum+"&imei="+imei+"&crc="+crcUrl)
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


    fun checkBattery(
        qrCode: String,
        deviceNum: String,
        imei: String
    ): Int {

        var result = 0;

        try {
            val url =
                URL("$devicePortal/api/bat-qr-code/checkBarQrCode.php?qrCode=$qrCode&deviceNum=$deviceNum&imei=$imei")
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
                URL("$devicePortal/api/StatusManager.php?imei=${imei}&deviceUid=$deviceUid&regKey=$regKey&message=$message&crc=$crcUrl")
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
                URL("$devicePortal/api/StatusManager.php?imei=$imei&deviceUid=$deviceUid&regKey=$regKey&message=$massage&isDeviceDirection=$isDeviceDirection&crc=$crcUrl")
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
                    URL("$devicePortal/api/checkKey.php?appId=$appId&licKey=$regKey&imei=$imei&procId=$procId&deviceNum=$deviceNum&deviceType=$deviceType&message=$message&crc=$crcUrl")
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
                URL("$devicePortal/api/appData.php?appId=${appId}&licKey=${regKey}&imei=${imei}&procId=${procId}&deviceNum=${deviceNum}&message=${message}&crc=${crcUrl}&tableName=${tableName}")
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
                URL("$devicePortal/api/addComments.php?appId=${appId}&licKey=${regKey}&imei=${imei}&procId=${procId}&deviceNum=${deviceNum}&comment=${java.net.URLEncoder.encode(comment, "utf-8")}&char06id=${char06id}&crc=${crcUrl}")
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
                    URL("$devicePortal/api/keys.php?appId=${appId}&licKey=${regKey}&imei=${imei}&procId=${procId}&deviceNum=${deviceNum}&deviceType=${deviceType}&message=${message}&crc=${crcUrl}")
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
                URL("$devicePortal/api/keyParam.php?clientId=$clientId&accessToken=$accessToken&countryCode=$countryCode&timestamp=$timestamp")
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
                URL("$devicePortal/api/getDictionaryManager.php?appId=$appId&lang=$lang&crc=$crcUrl")
            val text = url.readText()
            val gson = Gson()
            result = gson.fromJson(text, object : TypeToken<List<DictionaryModel>>() {}.type)

        } catch (e: Exception) {

        }
        return result;
    }

    fun pairBattery(qrCode: String, deviceNum: String, imei: String, start: String) {
        val url =
            URL("$devicePortal/api/bat-qr-code/pairBarQrCode.php?qrCode=$qrCode&deviceNum=$deviceNum&imei=$imei&startBat=$start")
        val text = url.readText()
    }

    fun getActualFw(): String {
        var result = "";
        try {
            val url =
                URL("$devicePortal/api/getActualFw.php")
            result = url.readText()

        } catch (e: Exception) {

        }
        return result
    }

    fun getActualBoot(): String {
        var result = "";
        try {
            val url =
                URL("$devicePortal/api/getActualBoot.php")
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
                URL("$devicePortal/api/getSertServer.php?id=$id&rash=0&crc=$crcUrl")
            result = url.readBytes()

        } catch (e: Exception) {

        }
        return result
    }

    // Образ прошивки или загрузчика для обновления счетчика: один на все экземпляры,
    // MainActivity его загружает, экран обновления читает из своего экземпляра
    var arrOut: ByteArray
        get() = image
        set(value) {
            image = value
        }

    companion object {
        @Volatile
        private var image = ByteArray(0)
    }

    fun getFw(vers: String): ByteArray? {
        var result: ByteArray? = null;
        val timestamp = System.currentTimeMillis() / 1000
        val crc = "${vers}-${timestamp}neo"

        val crcUrl = "${timestamp}.${md5(crc)}"

        try {
            val url =
                URL("$devicePortal/api/getFwApp.php?vers=$vers&crc=$crcUrl")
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
                URL("$devicePortal/api/getBootApp.php?vers=$vers&crc=$crcUrl")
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

    // Описания ошибок и событий по их номерам (номер = бит слова ошибок/событий + 1)
    private val errorsDescr = mapOf(
        1 to "Выход за максимальный расход в С.У.",
        2 to "Выход температуры за пределы контроля",
        3 to "Обнаружено воздействие магнита",
        4 to "Ошибка калибровки канала температуры",
        5 to "Обнаружено открытие основного отсека",
        6 to "Ошибка измерения температуры",
        7 to "Обнаружено открытие батарейного отсека",
        8 to "Выход за минимальный расход в С.У.",
        9 to "Обнаружена ошибка памяти EEPROM/FLASH",
        10 to "Запуск устройства",
        11 to "Настройки изменены",
        12 to "Пароль изменен",
        13 to "Дата и время изменены",
        14 to "Низкий заряд батареи",
        15 to "Перезагрузка по сторожевому таймеру",
        16 to "Системные настройки изменены",
        17 to "Уровень доступа изменен на 0",
        18 to "Уровень доступа изменен на 1",
        19 to "Уровень доступа изменен на 2",
        20 to "Уровень доступа изменен на 3",
        21 to "Уровень доступа изменен на 4",
        22 to "Регистрационный ключ изменен",
        23 to "Обновление прошивки запущено",
        24 to "Обновление прошивки завершено",
        25 to "Клапан открыт",
        26 to "Клапан закрыт",
        27 to "Обнаружено срабатывание газоанализатора. ГАЗ!",
        28 to "Обнаружена утечка",
        29 to "Обнаружена ошибка измерения атмосферного давления"
    )

    // Подсказка к списку ошибок "1, 5*, 28": по строке на ошибку, * - ошибка из памяти
    fun getErrorsDescr(value: String): String {
        var res = ""
        for (item in value.replace(" ", "").split(",")) {
            val descr = errorsDescr[item.removeSuffix("*").toIntOrNull()] ?: continue
            res += "$item - $descr" + (if (item.endsWith("*")) " (сохранена в памяти)" else "") + "\n"
        }
        return res.trimEnd()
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



    fun summTwoErrors(e1: String, e2: String): String {
        val list = ArrayList<ErrorFormatModel>()
        val listCur = ArrayList<ErrorFormatModel>()
        val listMem = ArrayList<ErrorFormatModel>()

        val curErrors = e1.replace(" ", "").split(",");
        val memErrors = e2.replace(" ", "").split(",");

        var newErrors: String = ""

        if (e1 != "" && e1 != "Нет ошибок") {
            for (i in 0 until curErrors.size) {
                val model = ErrorFormatModel(curErrors[i].toInt(), curErrors[i], curErrors[i])
                listCur.add(model)
            }
        }

        // Errors from memory are marked with an asterisk
        if (e2 != "" && e2 != "Нет ошибок") {
            for (i in 0 until memErrors.size) {
                val model = ErrorFormatModel(memErrors[i].toInt(), memErrors[i], memErrors[i] + "*")
                listMem.add(model)
            }
        }

        list.addAll(listCur);

        var listMemNew = ArrayList<ErrorFormatModel>()

        // Keep only memory errors that are not among the current ones
        for (i in 0 until listMem.size) {
            var isAdd = true
            for (j in 0 until listCur.size) {
                if (listMem.get(i).id == listCur.get(j).id) isAdd = false
            }
            if (isAdd) listMemNew.add(listMem.get(i))
        }

        list.addAll(listMemNew);

        val list1 = list.sortedBy { it.id }.toMutableList()

        for (i in 0 until list1.size) {
            newErrors += list1.get(i).error2 + ", "
        }

        if (newErrors.length > 0) newErrors = newErrors.substring(0, newErrors.length - 2)
        if (newErrors == "") newErrors = "Нет ошибок"

        return newErrors;
    }

    fun formatAccessLevel(value: String): String {
        when (value) {
            "1" -> return "Не авторизован"
            "2" -> return "Пользователь"
            "4" -> return "Поставщик"
            "8" -> return "Сервисный центр"
            "16" -> return "Производитель"
        }
        return value
    }

    fun formatPlombNum(value: String): String {
        if (value == "0") return "Пломба сорвана"
        return value
    }

    fun formaDatetimeArch(value: String, isShort: Boolean): String {
        var result = value
        try {
            if (value.length == 10) {
                val YY = value.substring(0, 4);
                val MM = value.substring(4, 6);
                val DD = value.substring(6, 8)
                val hh = value.substring(8, 10)
                result = DD + "." + MM + "." + YY + " " + hh + ":00"
            }
            if (value.length == 8) {
                val YY = value.substring(0, 4);
                val MM = value.substring(4, 6);
                val DD = value.substring(6, 8)
                result = DD + "." + MM + "." + YY
            }
            if (isShort) return result.split(" ")[0]
        } catch (e: Exception) {
        }
        return result
    }

    fun formaDatetimeArchToOrig(value: String): String {
        var result = value
        try {
            if (value.length == 10) {
                val YY = value.substring(0, 4);
                val MM = value.substring(4, 6);
                val DD = value.substring(6, 8)
                val hh = value.substring(8, 10)
                result = YY + MM + DD + " " + hh + "0000"
            }
            if (value.length == 8) {
                val YY = value.substring(0, 4);
                val MM = value.substring(4, 6);
                val DD = value.substring(6, 8)
                result = YY + MM + DD + " " + "000000"
            }
        } catch (e: Exception) {
        }
        return result
    }

    fun formaDateJournal(value: String): String {
        var result = value
        try {
            if (value.length == 8) {
                val YY = value.substring(0, 4);
                val MM = value.substring(4, 6);
                val DD = value.substring(6, 8)
                result = DD + "." + MM + "." + YY
            }
        } catch (e: Exception) {
        }
        return result
    }

    fun formaDateJournalToOrig(value: String): String {
        var result = value
        try {
            if (value.length == 8) {
                val YY = value.substring(0, 4);
                val MM = value.substring(4, 6);
                val DD = value.substring(6, 8)
                result = YY + MM + DD
            }
        } catch (e: Exception) {
        }
        return result
    }

    fun formaTimeJournal(value: String): String {
        var result = value
        if (value.length == 1) result = "00000" + value
        if (value.length == 2) result = "0000" + value
        if (value.length == 3) result = "000" + value
        if (value.length == 4) result = "00" + value
        if (value.length == 5) result = "0" + value
        try {
            if (result.length == 6) {
                val hh = result.substring(0, 2);
                val mm = result.substring(2, 4);
                val ss = result.substring(4, 6)
                result = hh + ":" + mm + ":" + ss
            }
        } catch (e: Exception) {
        }
        return result
    }

    fun formaTimeJournalToOrig(value: String): String {
        var result = value
        if (value.length == 1) result = "00000" + value
        if (value.length == 2) result = "0000" + value
        if (value.length == 3) result = "000" + value
        if (value.length == 4) result = "00" + value
        if (value.length == 5) result = "0" + value
        try {
            if (result.length == 6) {
                val hh = result.substring(0, 2);
                val mm = result.substring(2, 4);
                val ss = result.substring(4, 6)
                result = hh + mm + ss
            }
        } catch (e: Exception) {
        }
        return result
    }

    fun formatArchArray(value: Array<String>, isShort: Boolean, isDlit: Boolean): MutableList<ArchModel> {
        val list = ArrayList<ArchModel>()
        var pos = 0
        var cntAdd = 0
        var limit = 13
        if (isDlit) limit = 16
        var model = ArchModel(-1, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "0", "0", "0")
        for ((index, i) in value.withIndex()) {
            if (index != 600) {
                if (pos == 0) {
                    model.datetime = formaDatetimeArch(i, isShort)
                    model.origDatetime = formaDatetimeArchToOrig(i)
                }
                if (pos == 1) {
                    model.biosTime = i
                }
                if (pos == 2) {
                    model.events = getErrorsNums2(i)
                    model.origEvents = i
                }
                if (pos == 3) {
                    model.totalTime = i
                }
                if (pos == 4) {
                    model.pres = formatRound(i, "float", 1000)
                }
                if (pos == 5) {
                    model.temp = formatRound(i, "float", 100)
                }
                if (pos == 6) {
                    model.komp = formatRound(i, "float", 10000)
                }
                if (pos == 7) {
                    model.vol = formatRound(i, "double", 10000)
                }
                if (pos == 8) {
                    model.volSt = formatRound(i, "double", 10000)
                }
                if (pos == 9) {
                    model.volStErr = formatRound(i, "double", 10000)
                }
                if (pos == 10) {
                    model.volAll = formatRound(i, "double", 10000)
                }
                if (pos == 11) {
                    model.volStAll = formatRound(i, "double", 10000)
                }
                if (pos == 12) {
                    model.volStErrAll = formatRound(i, "double", 10000)
                }
                if (pos == 13) {
                    model.crc = i;
                }
                if (isDlit) {
                    if (pos == 13) {
                        model.dlitMagnet = i
                    }
                    if (pos == 14) {
                        model.dlitFlow = i
                    }
                    if (pos == 15) {
                        model.dlitTemp = i
                    }
                    if (pos == 16) {
                        model.crc = i;
                    }
                }

                pos++

                // A full record has been read: validate and store it
                if (pos > limit) {
                    pos = 0
                    if (model.datetime != "4294967295" && model.crc != "65535" && model.volSt != "NaN" && (model.crc != null && model.crc != "") && (model.datetime != null && model.datetime!!.length > 6)) {
                        model.eventsDescr = getErrorsDescr(model.events!!)

                        if (model.eventsDescr != "" && ((model.dlitMagnet != "" && model.dlitMagnet != "0") || (model.dlitFlow != "" && model.dlitFlow != "0") || (model.dlitTemp != "" && model.dlitTemp != "0"))) model.eventsDescr += "\n\n"
                        if (model.dlitMagnet != "" && model.dlitMagnet != "0") model.eventsDescr += "Длительность ошибки воздействия магнита " + model.dlitMagnet + " с\n"
                        if (model.dlitFlow != "" && model.dlitFlow != "0") model.eventsDescr += "Длительность ошибки выхода за границы расхода " + model.dlitFlow + " с\n"
                        if (model.dlitTemp != "" && model.dlitTemp != "0") model.eventsDescr += "Длительность ошибки выхода за границы температуры " + model.dlitTemp + " с\n"

                        model.id = cntAdd
                        list.add(model)
                        cntAdd++
                    }
                    model = ArchModel(-1, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "0", "0", "0")
                }
            } else {
                break
            }
        }
        return list
    }

    fun String.hexStringToByteArray(): ByteArray {
        check(length % 2 == 0) { "Must have an even length" }
        return chunked(2)
                .map { it.toInt(16).toByte() }
                .toByteArray()
    }

    fun formatEventsArray(value: Array<String>): MutableList<EventsModel> {
        val list = ArrayList<EventsModel>()
        var pos = 0
        var cntAdd = 0
        var model = EventsModel(-1, "", "", "", "", "", "", "", "", "", "", "")
        for ((index, i) in value.withIndex()) {
            if (index != 600) {
                if (pos == 0) {
                    model.date = i
                }
                if (pos == 1) {
                    model.time = i
                }
                if (pos == 2) {
                    model.event = i
                }
                if (pos == 3) {
                    model.data = i
                }
                if (pos == 4) {
                    model.crc = i;
                }
                pos++
                // A full record has been read: validate, decode and store it
                if (pos > 4) {
                    pos = 0
                    if (model.crc != "65535" && (model.crc != null && model.crc != "") && (model.date != null && model.date!!.length > 4)) {
                        try {
                            model.datetime = formaDateJournal(model.date!!) + " " + formaTimeJournal(model.time!!)
                            model.origDatetime = formaDateJournalToOrig(model.date!!) + " " + formaTimeJournalToOrig(model.time!!)

                            val eventMask = model.event!!
                            val data = model.data!!
                            val code = EventUtils.getIsEventCode(eventMask);
                            val isAlarm = EventUtils.funIsAlarm(eventMask);
                            val alarmState = EventUtils.funAlarmState(eventMask);
                            val alarmStatus = EventUtils.funAlarmStatus(isAlarm, alarmState, code);
                            val modbusReg = EventUtils.getModbusReg(data)
                            model.eventDescr = EventUtils.getEventDescription(isAlarm, code, modbusReg, data);

                            model.oldVal = EventUtils.getOldValEvent(isAlarm, code, modbusReg, data);
                            model.newVal = EventUtils.getNewValEvent(isAlarm, code, modbusReg, data);
                            model.status = alarmStatus

                            model.id = cntAdd
                            list.add(model)
                            cntAdd++

                        } catch (e: Exception) {
                        }
                    }
                    model = EventsModel(-1, "", "", "", "", "", "", "", "", "", "", "")
                }
            } else {
                break
            }
        }
        return list
    }



    /*
    FORMAT ARRAYS AND PARAMS
     */
    fun formatChangesArray(value:Array<String>): List<ChangesModel> {
        val lCHangesList: MutableList<ChangesModel> = ArrayList()
        var cntAdd=0
        var pos=0

        val emptyChange = ChangesModel(-1,"","","","",
            "","","","","","","","")
        var lTempChange = emptyChange
        for ((idx,element) in value.withIndex()) {
            if (idx==600) break //too much cycle
            if(pos==0) lTempChange.modbusReg = element
            if(pos==1) lTempChange.mask = element
            if(pos==2) lTempChange.part = element
            if(pos==3) lTempChange.date = element
            if(pos==4) lTempChange.time = element
            if(pos==5) lTempChange.data = element
            if(pos==6) lTempChange.crc = element

            pos++
            if(pos>6){
                pos=0
                //FORMAT THIS CHANGE
                try{
                    if(lTempChange.crc!="65535" && lTempChange.crc!=null && lTempChange.crc!="" &&
                        lTempChange.date!=null && lTempChange.date.length>4) {
                        lTempChange.datetime =
                            formaDateJournal(lTempChange.date) + " " + formaTimeJournal(lTempChange.time)
                        lTempChange.origDatetime =
                            formaDateJournalToOrig(lTempChange.date) + " " + formaTimeJournalToOrig(
                                lTempChange.time
                            )
                        lTempChange.changeDescr =
                            ChangeUtils.getChangeDescription(lTempChange.modbusReg.toInt())
                        lTempChange.oldVal = ChangeUtils.getOldValChange(
                            lTempChange.mask,
                            lTempChange.data,
                            lTempChange.modbusReg.toInt()
                        )
                        lTempChange.newVal = ChangeUtils.getNewValChange(
                            lTempChange.mask,
                            lTempChange.data,
                            lTempChange.modbusReg.toInt()
                        )
                        lTempChange.id = cntAdd
                        lCHangesList.add(lTempChange)
                        cntAdd++
                    }
                }catch (e:Exception){}
                lTempChange= ChangesModel(-1,"","","","",
                    "","","","","","","","")
            }
        }
        return lCHangesList
    }
    fun formtLongStringChanges(list: List<ChangesModel>): List<ChangesModel> {
        var newCHangesList: MutableList<ChangesModel> = ArrayList()
        val changeTemp = ChangesModel(-1,"","","","",
            "","","","","","","","")
        var oldLongVal=""
        var newLongVal = ""
        for(i in list.indices){
            var part = list[i].part
            var isNextMore=false
            // a negative part marks a continued value, unless the next entry has a positive part
            try{
                if(list[i+1].part.toInt()>0) {
                    isNextMore= false
                } else if(list[i].part.toInt()<0) {
                    isNextMore= true
                } else {
                    isNextMore= false
                }
            }
            catch (e:Exception){ }
            try{
                //if not 0 or another more part - add to next
                if(part!="0" && !isNextMore && part!="1"){
                    oldLongVal=list[i].oldVal + oldLongVal
                    newLongVal=list[i].newVal + newLongVal

                } else{
                    //catch this case - small array
                    //if not 0 but not changes and not part of array - just add this value to return array - else much array
                    if(oldLongVal=="" && newLongVal=="" && list[i].part.toInt()>=0 && part!="1"){
                        newCHangesList.add(list[i])
                    } else {
                        //if 0 - it's first part of array
                        oldLongVal=list[i].oldVal + oldLongVal
                        newLongVal=list[i].newVal + newLongVal

                        // collected fragments are hex-encoded UTF-8 text
                        try{ list[i].oldVal = oldLongVal.hexStringToByteArray().toString(Charsets.UTF_8) } catch (e:Exception){ list[i].oldVal=oldLongVal }
                        try{list[i].newVal = newLongVal.hexStringToByteArray().toString(Charsets.UTF_8) } catch (e:Exception){ list[i].newVal=newLongVal}
                        oldLongVal=""
                        newLongVal=""
                        newCHangesList.add(list[i])
                    }
                }
            }
            catch (e:Exception){}
        }


        return newCHangesList
    }
    fun formatStatusWork(value: String):String{
        var result = value
        if(result=="0") result="Отключено"
        else if(result=="1") result="Работает"
        return result.toString()
    }
    fun formatStatusLic(value: String):String{
        var result = value
        if(result=="0") result="Не активирована"
        else if(result=="1") result="Активирована"
        return result.toString()
    }
    fun formatTempMeasTime(value: String):String{
        var result = value
        if(result=="20") result="0"
        else if(result=="40") result="1"
        else if(result=="60") result="2"
        else result="Error"
        return result.toString()
    }
    fun formatTempMeasTimeWrite(value: String):String{
        var result = value
        if(result=="0") result="20"
        else if(result=="1") result="40"
        else result="60"
        return result.toString()
    }
    //FORMAT STRING
    fun formatRound(value: String, type:String, pow:Int):String{
        var pow_ = pow
        var strRes:String=value
        if(value!="Infinity" && value!="NaN"){
            try {
                if(pow==1)
                    strRes=value.toFloat().roundToInt().toString()
                else{
                    if(type == "float") strRes= (((value.toFloat() * pow_).roundToInt()).toFloat() / pow_).toString()
                    if(type == "double") strRes= (((value.toDouble() * pow_).roundToInt()).toDouble() / pow_).toString()
                }
            }
            catch (e:Exception){}
            val lengthh=(pow_.toString().length)-1
            val arrStrRes = strRes.split(".")
            if(arrStrRes.size==1) strRes = strRes + "."+getZeroToRound(lengthh,0)
            if(arrStrRes.size==2) strRes+=getZeroToRound(lengthh,arrStrRes[1].length)

        }
        else strRes="NaN"
        return strRes.toString()
    }
    fun getZeroToRound(needCnt:Int, realCnt:Int):String{
        var strRes:String=""
        val cntDiff=needCnt-realCnt
        if(cntDiff>0){
            for (i in 0..cntDiff-1)
                strRes+="0"
        }
        return strRes.toString()
    }
    fun formatRoundVolume(value: String):String{
        var strRes:String=value
        try {
            strRes= BigDecimal(value).setScale(4, RoundingMode.DOWN).toDouble().toString()
        }
        catch (e:Exception){}
        val arrStrRes = strRes.split(".")
        if(arrStrRes.size==1) strRes = strRes + "."+getZeroToRound(4,0)
        if(arrStrRes.size==2) strRes+=getZeroToRound(4,arrStrRes[1].length)
        return strRes.toString()
    }
    fun formatRoundVolumePoverka(value: String):String{
        var strRes:String=value
        try {
            strRes= BigDecimal(value).setScale(6, RoundingMode.HALF_UP).toDouble().toString()
        }
        catch (e:Exception){}
        val arrStrRes = strRes.split(".")
        if(arrStrRes.size==1) strRes = strRes + "."+getZeroToRound(6,0)
        if(arrStrRes.size==2) strRes+=getZeroToRound(6,arrStrRes[1].length)
        return strRes.toString()
    }
    fun formatRoundFlow(value: String):String{
        var strRes:String=value
        try {
            strRes= BigDecimal((value.toDouble()*3600000).toString()).setScale(3, RoundingMode.DOWN).toDouble().toString()
        }
        catch (e:Exception){}
        val arrStrRes = strRes.split(".")
        if(arrStrRes.size==1) strRes = strRes + "."+getZeroToRound(3,0)
        if(arrStrRes.size==2) strRes+=getZeroToRound(3,arrStrRes[1].length)
        return strRes.toString()
    }
    fun formatRoundFlowCal(value: String):String{
        var strRes:String=value
        try {
            strRes= BigDecimal((value.toDouble()*3600*1000).toString()).setScale(3, RoundingMode.DOWN).toDouble().toString()
        }
        catch (e:Exception){}
        val arrStrRes = strRes.split(".")
        if(arrStrRes.size==1) strRes = strRes + "."+getZeroToRound(3,0)
        if(arrStrRes.size==2) strRes+=getZeroToRound(3,arrStrRes[1].length)
        return strRes.toString()
    }
    fun formatRoundKoeff1(value: String):String{
        var strRes:String=value
        try {
            strRes= BigDecimal((value).toDouble().toString()).setScale(6, RoundingMode.DOWN).toDouble().toString()
        }
        catch (e:Exception){}
        val arrStrRes = strRes.split(".")
        if(arrStrRes.size==1) strRes = strRes + "."+getZeroToRound(6,0)
        if(arrStrRes.size==2) strRes+=getZeroToRound(6,arrStrRes[1].length)
        return strRes.toString()
    }
    fun formatSecToHour(value: String):String{
        var strRes:String=value
        try {
            val tempVal = (value).toDouble()
            strRes= formatRound((tempVal / 3600).toString(),"float", 10)
        }
        catch (e:Exception){}
        return strRes.toString()
    }
    fun formatFlowType(value: String):String{
        var strRes:String="Error"
        if(value=="0") strRes="G0"
        else if(value=="1") strRes="G1.6"
        else if(value=="2") strRes="G2.5"
        else if(value=="3") strRes="G4"
        else if(value=="4") strRes="G5"
        else if(value=="5") strRes="G6"
        else if(value=="6") strRes="G10"
        else if(value=="7") strRes="G16"
        else if(value=="8") strRes="G25"
        else if(value=="9") strRes="G40"
        else if(value=="10") strRes="G65"
        else if(value=="11") strRes="G100"
        return strRes.toString()
    }


    //    inputType
    //    0 - не выбрано
    //    1 - readonly
    //    2 - числовое поле
    //    3 - спинер
    //    4 - пин код
    //    5 - таблица-кнопка изменения состояния
    //    6 - таблица кнопками ds, sh1, sh2
    //    7 - ввод времени
    //    8 - Поле пароля
    //    9 - поле текста
    //    10- ввод даты поверки
    //    11 - спинер ИВ 8
    // Maps a raw value and its description id to a display value, an input type and an optional spinner list.
    fun formatReadValue(value: String, descriptionId: String, isReadOnly: Boolean): FormatValueModel {
        var formatValue = value
        var type = 1
        var toSpinner = listOf<String>()
        var tooltipText: String? = null


        if(!isReadOnly) {
            type = 2
        }

        when (descriptionId) {
            "mqttLogin",
            "tbServerAddrPortGasCloud",
            "mqttClientId",
            "tbServerAddrPort",
            "mqttPassword",
            "tbServerAddrPortMqtt"-> type = 8
        }

        if(descriptionId == "tbApnName") {
            type = 9
        }

        if(descriptionId == "tbBalance") {
            type = 8
        }

        if(descriptionId == "tbApnUser") {
            type = 9
        }

        if(descriptionId ==  "tbApnPwd") {
            type = 9
        }

        if(descriptionId ==  "potrebName") {
            type = 9
        }

        if(descriptionId ==  "potrebAddress") {
            type = 9
        }

        if(descriptionId == "mb_gprsSchedType"){
            type = 3
            toSpinner = listOf("Каждый день", "Каждый 10-й день", "Раз в месяц")
        }

        when(descriptionId){
            "mb_contractDay",
            "mb_contractHour",
            "mb_terrMax",
            "mb_terrMin",
            "mb_p",
            "mb_ksgf",
            "mb_tMax",
            "mb_tMin",
            "mb_qcTerm"
            -> type = 2
        }

        if(descriptionId == "mb_pov_mode") {
            type = 3
            toSpinner = listOf("Отключен", "Включен", "Тарировка")
        }

        if(descriptionId == "mb_magnetOption"){
            type = 3
            toSpinner = listOf("Только запись в журнал", "Использовать договорное значение расхода в С.У.")
        }

        if(descriptionId == "mb_flowMinOption"){
            type = 11
            toSpinner = listOf("Только запись в журнал", "Использовать договорное значение расхода в С.У.")
        }

        if(descriptionId == "mb_flowMaxOption"){
            type = 11
            toSpinner = listOf("Только запись в журнал", "Использовать договорное значение расхода в С.У.")
        }

        if(descriptionId == "mb_tOptionMin"){
            type = 3
            toSpinner = listOf("Только запись в журнал", "Использовать договорное значение расхода в С.У.", "Использовать подстановочное значение температуры")
        }
        if(descriptionId == "mb_tOptionMax"){
            type = 3
            toSpinner = listOf("Только запись в журнал", "Использовать договорное значение расхода в С.У.", "Использовать подстановочное значение температуры")
        }

        if(descriptionId == "Vwk1111111111"){
            type = 3
            toSpinner = listOf("Нет", "Да")
        }


        if(descriptionId ==  "mb_temperMeasTime") {
            type = 3
            formatValue = formatTempMeasTime(value)
            toSpinner = listOf("20 сек", "40 сек", "60 сек")
        }

        if(descriptionId ==  "mqttAuthType"){
            type = 3
            toSpinner = listOf("Нет", "Сервер", "Сервер + Клиент", "Клиент") }

            if(descriptionId ==  "onlyGprs"){
            type = 3
            toSpinner = listOf("Авто", "Только 2G", "LTE/2G", "Только LTE") }

        when(descriptionId){
            "mb_lcdRotateOn",
            "sendGasCloud",
            "logLte",
            "gasAnalizator",
            "Vwk",
            "mb_lcdAlwaysOn",
            "atm_pres",
            "logSuccess",
            "cal_koeff_new",
            "sendMqtt",
            "mqttTsl",
            "reset_pass_post_eanble",
            "mb_gprsEmailSendEnabled",
            "sendNeo"

            -> type = 5
        }

        if(descriptionId ==  "mb_poverkaDate") {
            formatValue = formatDate(value)
            if(!isReadOnly) {
            type = 10
            }
        }

        if(descriptionId ==  "mb_poverkaDate") {
            formatValue = formatDate(value)
            if(!isReadOnly) {
            type = 10
            }
        }

        if(descriptionId ==  "mb_gprsHhmm") {
            formatValue = formatTime(value)
            type = 7
        }

        if(descriptionId ==  "mbr_electroPlomba") {
            formatValue = formatPlombNum(value)
        }

        if(descriptionId ==  "mbr_bleWorking" ||
                descriptionId ==  "mbr_gprsWorking") {
            formatValue = formatStatusWork(value)
        }

        if(descriptionId ==  "mbr_licRegistered") {
            formatValue = formatStatusLic(value)
        }

        if(descriptionId ==  "iv_errors") {
            formatValue = getErrorsNums(value).toString()
            tooltipText = getErrorsDescr(formatValue)
        }

        if(descriptionId ==  "mbr_storeErrorsSaved") {
            formatValue = getErrorsNums(value).toString()
            tooltipText = getErrorsDescr(formatValue)
        }


        if(descriptionId ==  "lic_state") {
            type = 1
            formatValue = "Не зарегистрирована"
            if (value == "0"){
            formatValue = "Зарегистрирована"
            }
        }

        if(descriptionId ==  "mb_flowMin") {
            type = 3
            toSpinner = listOf("Нет действий", "Использовать минимальное значение расхода в С.У.")
        }


        if(descriptionId ==  "mb_pov_state") {
            formatValue = formatPoverkaState(value)
        }

        when(descriptionId){
            "resBatUnCalib",
            "resBatCalib",
            "mbr_reserveBatteryVolt",
            "mainBatCalib",
            "mainBatUnCalib",
            "mbr_mainBatteryVolt"
            -> formatValue = formatRound(value, "float", 100)
        }

        if(descriptionId ==  "mbr_gprsErrors") {
            formatValue = formatGprsErrorText(value)
        }

        if(descriptionId ==  "valve_state") {
            formatValue = formatValveState(value)
        }

        if(descriptionId ==  "serverLog") {
            formatValue = formatServerLog(value)
        }

        when(descriptionId){
            "mbr_gprsStateMqtt",
            "mbr_gprsState",
            "mbr_gprsStateGasCloud"
            -> formatValue = formatServerState(value)
        }

        if(descriptionId ==  "mqttReason") {
            formatValue = mqttCode(value)
        }

        if(descriptionId ==  "mbr_povTimeCheck") {
            formatValue = toHoursMinurtesSeconds(value)
        }

        when(descriptionId){
            "mbr_srv_nexttsMqtt",
            "mbr_srv_nextts",
            "mbr_srv_nexttsGasCloud"
            -> formatValue = getDateTime(value)
        }

        if(descriptionId ==  "mbr_vdda") {
            formatValue = formatRound(value, "float", 100)
        }

        when(descriptionId){
            "mbr_calibratedTempUnlimited",
            "mbr_tempInternal",
            "mbr_tempInternalSaved",
            "mbr_uncalibratedTemp"
            -> formatValue = formatRound(value, "float", 10)
        }


        if(descriptionId ==  "iv_t") {
            formatValue = formatRound(value, "float", 100)
        }

        if(descriptionId ==  "iv_p" ||
                descriptionId ==  "iv_atm") {
            formatValue = formatRound(value, "float", 1000)
        }

        if(descriptionId ==  "iv_ksgf") {
            formatValue = formatRound(value, "float", 10000)
        }

        if(descriptionId ==  "mbr_vstStart") {
            formatValue = formatRoundVolumePoverka(value)
        }

        if(descriptionId ==  "vall_ctr") {
            formatValue = formatRoundVolume(value)
        }

        if(descriptionId ==  "iv_flowst") {
            formatValue = formatRoundFlow(value)
        }
        when(descriptionId){
            "mbr_uncal_flow",
            "mbr_cal_flow"
            -> {
                formatValue = formatRoundFlowCal(value)
                type = 1
            }
        }

        when(descriptionId){
            "mbr_cal_koef1",
            "mbr_uncal_koeff1"
            -> {
                type = 1
                formatValue = formatRoundKoeff1(value)
            }
        }

        if(descriptionId ==  "ipAddress"){
            formatValue = value
        }

        if(descriptionId ==  "mbr_vstEnd") {
            formatValue = formatRoundVolumePoverka(value)
        }

        if(descriptionId ==  "vstall_ctr") {
            formatValue = formatRoundVolume(value)
        }


        if(descriptionId ==  "vsterrall_ctr") {
            formatValue = formatRoundVolume(value)
        }

        if(descriptionId ==  "lteVersion") {
            formatValue = formatVerLte(value)
        }


        if(descriptionId ==  "simBalance") {
            formatValue = formatSimBalance(value)
        }

        when(descriptionId){
            "mbr_stats_timeTotal",
            "mbr_stats_timeDisp",
            "mbr_stats_timeGprs",
            "mbr_stats_timeGprsNewBat",
            "mbr_stats_timeUsbNewBat",
            "mbr_stats_timeUsb",
            "mbr_stats_timeBleSleepNewBat",
            "mbr_stats_timeNewBat",
            "mbr_stats_timeBleSleep",
            "mbr_stats_timeDispNewBat"
            -> formatValue = formatSecToHour(value)
        }

        if(descriptionId ==  "mbr_powerBoosterFailed") {
            try {
                val booaser = value.toInt()
                if (booaser != 0) {
                    formatValue = "Есть"
                } else {
                    formatValue = "Нет"
                }
            } catch (e: Exception) {
                // a non-numeric value is shown as is
            }
        }

        if(descriptionId ==  "mbr_stats_timeLeft") {
            formatValue = formatRound(value, "float", 10)
        }

        if(descriptionId ==  "bat_start") {
            formatValue = formatRound(value, "float", 10)
        }

        if(descriptionId ==  "mbr_verionDate" ||
                descriptionId ==  "mbr_bootVerionDate" ) {
            formatValue = formatDate(value)
        }

        if(descriptionId ==  "mbr_fullVersion" ||
                descriptionId ==  "mbr_bootVersion") {
            formatValue = formatVersionPO(value)
        }



        when(descriptionId){
            "mbr_calibratedTempUnlimited",
            "resBatUnCalib",
            "mbr_tempInternal",
            "mbr_tempInternalSaved",
            "resBatCalib",
            "mbr_uncalibratedTemp",
            "mainBatCalib",
            "mainBatUnCalib"
            -> {
                formatValue = formatRound(value, "float", 100)
                type = 1
            }
        }


        when(descriptionId){
            "flowSense",
            "flowMax",
            "flowMin"
            -> {
                formatValue = formatRound(value, "float", 1000)
                type = 1
            }
        }

        when(descriptionId){
            "sizeSertCli",
            "sizeSertServ",
            "sizeKeyCli"
                -> type = 1
        }


        when(descriptionId){
            "maxBatteryCap"
                -> {
            }
        }

        if(descriptionId == "reg_code"){
            type = 1
        }


        if(descriptionId ==  "mb_ctrType"){
            type = 3
            toSpinner = listOf("Не задан", "G1.6", "G2.5", "G4", "G5", "G6", "G10", "G16", "G25", "G40", "G65", "G100")
        }
        if(descriptionId ==  "mb_valveType"){
            type = 3
            toSpinner = listOf("Не установлен", "Одинарный", "Двойной", "Шаровой")
        }

        when(descriptionId){
            "mbr_gprsPlanNeo",
            "mbr_gprsPlanMqtt",
            "mbr_gprsPlanGasCloud"
                -> formatValue = formatPlan(value)
        }


        if(descriptionId ==  "mb_valvePol"){
            type = 3
            toSpinner = listOf("Прямая", "Обратная")
        }

        if(descriptionId ==  "depDate") {
            formatValue = formatDate(value)
        }

        if(descriptionId ==  "depStatus") {
            formatValue = descriptionDeppas(value)
        }


        if(descriptionId ==  "mbr_ctrType") {
            formatValue = formatFlowType(value)
        }

        // Окно авторизации: уровень доступа счетчика (1, 2, 4, 8) - пункт списка уровней входа, пароль - поле ввода
        if(descriptionId ==  "levelInput") {
            type = 3
            toSpinner = listOf("Не авторизован", "Пользователь", "Поставщик", "Сервисный центр")
            formatValue = when (value) { "1" -> "0"; "2" -> "1"; "4" -> "2"; "8" -> "3"; else -> value }
        }

        if(descriptionId ==  "passwordInput") {
            type = 8
        }

        val result =FormatValueModel(formatValue, type, toSpinner, tooltipText)
        return result
    }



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

            if (ver_po_bt[3].toUByte().toString().length == 1) "${ver_po_bt[1].toUByte()}.0${ver_po_bt[3].toUByte()}" else "${ver_po_bt[1].toUByte()}.${ver_po_bt[3].toUByte()}"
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

    fun makeMessage(activity: Activity, title: String, text: String, isCancelable: Boolean) {
        MaterialAlertDialogBuilder(activity)
            .setTitle(title)
            .setMessage(text)
            .setCancelable(isCancelable)
            .setPositiveButton("Ок", null)
            .show()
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
