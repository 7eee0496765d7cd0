// Заменитель веб-API производителя для запуска и тестов (не часть приложения): HTTP-сервер на 127.0.0.1,
// на который приложение направляют системные свойства neo.meterServer и neo.devicePortal.
// Облачные учетные записи берет из cloud-accounts.txt, принятые архивы хранит, сертификаты MQTT (список и файлы)
// берет из mqtt-certificates.txt и папки sert-mqtt. Как заменитель сервера
// лицензий, доступы, пароли и ключи (tokens, passwords, passwords2, checkKey, keys, keyParam) никогда не выдает.
// Данные счетчиков (StatusManager.php) принимает и хранит. Параметр crc (<ts>.<md5("<X>-<ts>neo")>) проверяет и
// отклоняет неверный.
// Образы ПО счетчика отдает из папки images: firmware.bin и bootloader.bin. Образ начинается заголовком: метка
// "NEOF"/"NEOB", версия, дата ГГГГММДД, размер (UInt32, младший байт вперед); объявляемые версия и размер - из файла.
// Коды батарей и свободна ли каждая берет из battery-codes.txt; привязку батареи к счетчику хранит, после нее код занят.
package com.alnenor.neo.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class WebApiServer(dataDir: File = File("stubs/webapi")) {

    private class CloudAccount(val id: Long, val login: String, val organization: String)

    private val accounts = File(dataDir, "cloud-accounts.txt").readLines().map { it.trim() }
        .filter { it.isNotEmpty() && !it.startsWith("#") }
        .associate { line -> line.split(";").let { it[0] to CloudAccount(it[1].toLong(), it[2], it[3]) } }

    class MqttCertificate(val id: Long, val iden: String, val type: Int, val name: String, val datetime: Long, val file: File)

    // Сертификаты MQTT сервера в порядке списка
    val certificates = CopyOnWriteArrayList(File(dataDir, "mqtt-certificates.txt").readLines().map { it.trim() }
        .filter { it.isNotEmpty() && !it.startsWith("#") }
        .map { line -> line.split(";").let { MqttCertificate(it[0].toLong(), it[1], it[2].toInt(), it[3], it[4].toLong(), File(dataDir, "sert-mqtt/" + it[5])) } })

    // Батареи: код -> свободна ли; привязки "код;номер счетчика;IMEI;стартовая емкость"
    private val batteries = ConcurrentHashMap(File(dataDir, "battery-codes.txt").readLines().map { it.trim() }
        .filter { it.isNotEmpty() && !it.startsWith("#") }
        .associate { line -> line.split(";").let { it[0] to (it[1] == "1") } })
    val batteryPairs = CopyOnWriteArrayList<String>()

    // Принятые архивы по идентификатору хранилища и адреса обслуженных запросов
    val archives = ConcurrentHashMap<String, MutableList<String>>()
    val requests = CopyOnWriteArrayList<String>()

    // Данные счетчиков, принятые StatusManager.php, по IMEI
    val statuses = ConcurrentHashMap<String, String>()

    // Задержка каждого ответа, мс: медленная сеть
    @Volatile
    var delayMs = 0L

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}"

    // Параметр, по которому считается crc каждого запроса с crc
    private val crcSource = mapOf(
        "passwords.php" to "procId", "passwords2.php" to "procId",
        "checkKey.php" to "licKey", "keys.php" to "licKey", "getFwApp.php" to "vers", "getBootApp.php" to "vers",
        "getSertServer.php" to "id", "StatusManager.php" to "imei"
    )

    // Образы ПО: файл читается при каждом запросе; версия - из его заголовка
    private val images = File(dataDir, "images")
    private val imageFiles = mapOf(
        "getActualFw.php" to "firmware.bin", "getFwApp.php" to "firmware.bin",
        "getActualBoot.php" to "bootloader.bin", "getBootApp.php" to "bootloader.bin"
    )

    private fun image(endpoint: String): Pair<String, ByteArray>? {
        val bytes = File(images, imageFiles[endpoint]!!).takeIf { it.isFile }?.readBytes() ?: return null
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt(4).toUInt().toString() to bytes
    }

    fun start(): WebApiServer {
        http.createContext("/api/") { exchange -> exchange.use { serve(it) } }
        http.start()
        System.setProperty("neo.meterServer", baseUrl)
        System.setProperty("neo.devicePortal", baseUrl)
        return this
    }

    fun stop() {
        http.stop(0)
        System.clearProperty("neo.meterServer")
        System.clearProperty("neo.devicePortal")
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    private fun md5(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray())
        .joinToString("") { "%02x".format(it) }

    private fun crcValid(crc: String?, source: String?): Boolean {
        val timestamp = crc?.substringBefore(".", "") ?: return false
        return crc == "$timestamp.${md5("$source-${timestamp}neo")}"
    }

    private fun serve(exchange: HttpExchange) {
        val endpoint = exchange.requestURI.path.substringAfterLast("/")
        val params = query(exchange)
        requests.add(exchange.requestURI.toString())
        Thread.sleep(delayMs)
        val source = crcSource[endpoint]
        if (source != null && !crcValid(params["crc"], params[source])) return reply(exchange, 403, "")
        when (endpoint) {
            "tokens.php" -> reply(exchange, 200, """{"tokens":[]}""")
            "passwords.php", "passwords2.php" -> reply(exchange, 200, """{"password":""}""")
            "checkKey.php" -> reply(exchange, 200, "-1")
            "keys.php" -> reply(exchange, 200, """{"error":-1,"key":"","message":"Ключ не выдан"}""")
            "keyParam.php" -> reply(exchange, 200, """{"error":-1,"key":""}""")
            "checkCloudUser.php" -> {
                val account = accounts[params["token"]]
                if (account == null) reply(exchange, 200, """{"id":-1}""")
                else reply(exchange, 200, """{"id":${account.id},"login":"${account.login}","organization":"${account.organization}"}""")
            }
            "addArchive.php" -> {
                val cloudId = params["token"] ?: ""
                if (accounts.containsKey(cloudId)) {
                    archives.getOrPut(cloudId) { CopyOnWriteArrayList() }.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                    reply(exchange, 200, "1")
                } else reply(exchange, 403, "")
            }
            "getActualFw.php", "getActualBoot.php" -> image(endpoint)?.let { reply(exchange, 200, "${it.first};${it.second.size}") }
                ?: reply(exchange, 404, "")
            "getFwApp.php", "getBootApp.php" -> image(endpoint)?.takeIf { it.first == params["vers"] }?.let { reply(exchange, 200, it.second) }
                ?: reply(exchange, 404, "")
            "getSertPhone.php" -> reply(exchange, 200, certificates.joinToString(",", "{\"mqtt\":[", "]}") {
                """{"id":${it.id},"sertName":"${it.name}","iden":"${it.iden}","type":${it.type},"datetime":${it.datetime}}"""
            })
            "getSertServer.php" -> {
                val certificate = certificates.find { it.iden == params["id"] }
                if (certificate == null) reply(exchange, 404, "") else reply(exchange, 200, certificate.file.readBytes())
            }
            "StatusManager.php" -> {
                statuses[params["imei"] ?: ""] = params["message"] ?: ""
                reply(exchange, 200, "1")
            }
            "checkBarQrCode.php" -> reply(exchange, 200, """{"result":${if (batteries[params["qrCode"]] == true) 1 else 0}}""")
            "pairBarQrCode.php" -> {
                val code = params["qrCode"] ?: ""
                batteries[code] = false
                batteryPairs.add("$code;${params["deviceNum"]};${params["imei"]};${params["startBat"]}")
                reply(exchange, 200, "1")
            }
            else -> reply(exchange, 404, "")
        }
    }

    private fun reply(exchange: HttpExchange, code: Int, body: String) {
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        reply(exchange, code, body.toByteArray(Charsets.UTF_8))
    }

    private fun reply(exchange: HttpExchange, code: Int, bytes: ByteArray) {
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }
}
