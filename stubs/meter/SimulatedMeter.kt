// Имитатор счетчика Neo - простая замена устройства для запуска и тестов под Robolectric (не часть приложения).
// Хранит регистры HOLDING, INPUT, COILS и строки по идентификаторам, загружает их из meter-registers.txt,
// отвечает на пакеты, которые строит ModbusJavaClass (чтение 01-04, запись 05/06/0x10, строки 0x70/0x71,
// вход LOGIN, смена пароля 0x63, выход 0x65), с контрольной суммой пакета и сохраняет записанное. Пароли уровней
// доступа хранит как строки PASSWORD файла; катушка клапана переводит его состояние (INPUT 30211) в открыто или закрыто. С приложением связан только теневыми классами Bluetooth
// Robolectric: виден в поиске BLE под своим именем и адресом, принимает запись в RX и отвечает уведомлениями TX.
// Пакеты сертификата MQTT (0x73) хранит по типу сертификата, размеры показывает в HOLDING 40124-40126; катушка
// "отправить сейчас" запускает отправку (состояние INPUT 30054), катушка баланса кладет в строку 23 ответ сети на запрос
// баланса (строка SIM файла) в кодировке UCS2, как его отдает модем.
package com.alnenor.neo.stubs

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.SystemClock
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class SimulatedMeter(
    val name: String = "Neo 12345678",
    val address: String = "C4:4F:33:12:34:56",
    dataFile: File = File("stubs/meter/meter-registers.txt")
) {
    companion object {
        private val SERVICE: UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E")
        private val RX: UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E")
        private val TX: UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E")
        private val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        private const val NOTIFICATION_SIZE = 20
        private const val LOGIN = 8000
        private const val ACCESS_LEVEL = 8022
        private const val VALVE_COIL = 4023
        private const val VALVE_STATE = 30211
        private const val SEND_NOW_COIL = 4044
        private const val BALANCE_COIL = 4045
        private const val GPRS_STATE = 30054
        private const val BALANCE = 23
        // Регистры размеров сертификата сервера (тип 1), сертификата клиента (2) и ключа клиента (3)
        private val CERTIFICATE_SIZE = mapOf(1 to 40124, 2 to 40125, 3 to 40126)
    }

    private val holding = ConcurrentHashMap<Int, Int>()
    private val input = ConcurrentHashMap<Int, Int>()
    private val coils = ConcurrentHashMap<Int, Boolean>()
    private val strings = ConcurrentHashMap<Int, String>()
    private val passwords = ConcurrentHashMap<Int, String>()
    private val certificates = ConcurrentHashMap<Int, ByteArray>()
    @Volatile
    private var simAnswer = ""

    // Неисправности линии: счетчик молчит или портит контрольную сумму ответа
    @Volatile
    var isSilent = false
    @Volatile
    var isChecksumBroken = false

    init {
        dataFile.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
            val parts = line.split(Regex("\\s+"))
            set(parts[0], parts[1].toInt(), parts[2], *parts.drop(3).toTypedArray())
        }
    }

    // Значения подряд с адреса register; 32- и 64-битные - словами, младшее слово первым
    fun set(area: String, register: Int, type: String, vararg values: String) {
        if (area == "PASSWORD") {
            passwords[register] = values.joinToString(" ")
            return
        }
        if (area == "STRING") {
            strings[register] = values.joinToString(" ")
            return
        }
        if (area == "SIM") {
            simAnswer = values.joinToString(" ")
            return
        }
        var address = register
        for (value in values) {
            val words = when (type) {
                "Int16", "UInt16", "bool" -> listOf(value.toInt() and 0xFFFF)
                "Int32", "UInt32" -> words(ByteBuffer.allocate(4).putInt(value.toLong().toInt()).array())
                "float" -> words(ByteBuffer.allocate(4).putFloat(value.toFloat()).array())
                "double" -> words(ByteBuffer.allocate(8).putDouble(value.toDouble()).array())
                else -> words(ByteBuffer.allocate(8).putLong(value.toLong()).array())
            }
            for (word in words) {
                when (area) {
                    "HOLDING" -> holding[address] = word
                    "INPUT" -> input[address] = word
                    "COILS" -> coils[address] = word != 0
                }
                address++
            }
        }
    }

    fun holding(register: Int): Int = holding[register] ?: 0

    fun string(id: Int): String = strings[id] ?: ""

    fun certificate(type: Int): ByteArray? = certificates[type]

    private fun words(bigEndian: ByteArray): List<Int> =
        bigEndian.toList().chunked(2).map { ((it[0].toInt() and 0xFF) shl 8) or (it[1].toInt() and 0xFF) }.reversed()

    private fun checksum(frame: ByteArray): Byte = (-frame.dropLast(1).sumOf { it.toInt() }).toByte()

    private fun frame(vararg head: Int, body: ByteArray = ByteArray(0)): ByteArray {
        val frame = ByteArray(head.size) { head[it].toByte() } + body + 0
        frame[frame.size - 1] = checksum(frame)
        return frame
    }

    private fun u16(frame: ByteArray, index: Int) = ((frame[index].toInt() and 0xFF) shl 8) or (frame[index + 1].toInt() and 0xFF)

    // Ответ на пакет запроса; null - пакет не принят (чужой адрес или неверная контрольная сумма)
    fun answer(request: ByteArray): ByteArray? {
        if (request.size < 3 || request[0].toInt() != 1 || request.last() != checksum(request)) return null
        val function = request[1].toInt() and 0xFF
        return when (function) {
            0x01 -> {
                val start = u16(request, 2)
                val count = u16(request, 4)
                val bytes = ByteArray((count + 7) / 8)
                for (i in 0 until count) if (coils[start + i] == true) bytes[i / 8] = (bytes[i / 8].toInt() or (1 shl (i % 8))).toByte()
                frame(1, function, bytes.size, body = bytes)
            }
            0x03, 0x04 -> {
                val registers = if (function == 0x03) holding else input
                val start = u16(request, 2)
                val count = u16(request, 4)
                val body = ByteArray(count * 2)
                for (i in 0 until count) {
                    val word = registers[start + i] ?: 0
                    body[i * 2] = (word shr 8).toByte()
                    body[i * 2 + 1] = word.toByte()
                }
                frame(1, function, body.size, body = body)
            }
            0x05 -> {
                coils[u16(request, 2)] = u16(request, 4) == 0xFF00
                if (u16(request, 2) == VALVE_COIL) input[VALVE_STATE] = if (coils[VALVE_COIL] == true) 3 else 6
                if (u16(request, 2) == SEND_NOW_COIL && coils[SEND_NOW_COIL] == true) input[GPRS_STATE] = 1
                if (u16(request, 2) == BALANCE_COIL && coils[BALANCE_COIL] == true)
                    strings[BALANCE] = simAnswer.toByteArray(Charsets.UTF_16BE).joinToString("") { "%02X".format(it) }
                request
            }
            0x06 -> {
                holding[u16(request, 2)] = u16(request, 4)
                request
            }
            0x10 -> if (u16(request, 2) == LOGIN) {
                // Уровень, затем MD5 пароля: байты каждой пары в обратном порядке
                val level = u16(request, 7)
                val digest = ByteArray(16) { request[9 + (it xor 1)] }
                val isAccepted = passwords[level]?.let { MessageDigest.getInstance("MD5").digest(it.toByteArray()) contentEquals digest } == true
                if (isAccepted) holding[ACCESS_LEVEL] = level
                frame(1, function, 0, if (isAccepted) 2 else 1, 0, 10)
            } else {
                val start = u16(request, 2)
                for (i in 0 until u16(request, 4)) holding[start + i] = u16(request, 7 + i * 2)
                frame(1, function, request[2].toInt(), request[3].toInt(), request[4].toInt(), request[5].toInt())
            }
            0x70 -> {
                val id = request[2].toInt()
                val payload = string(id).toByteArray(Charsets.UTF_8)
                if (id == 25) frame(1, function, id, payload.size, body = payload)
                else frame(1, function, id, payload.size and 0xFF, payload.size shr 8, body = payload)
            }
            0x71 -> {
                strings[request[2].toInt()] = String(request, 3, request.size - 4, Charsets.UTF_8)
                frame(1, function, request[2].toInt())
            }
            0x63 -> {
                // Новый пароль уровня, на котором авторизован клиент
                val level = holding(ACCESS_LEVEL)
                val isAccepted = passwords.containsKey(level)
                if (isAccepted) passwords[level] = String(request, 4, request[3].toInt(), Charsets.UTF_8)
                frame(1, function, 0, if (isAccepted) 2 else 1)
            }
            0x73 -> {
                // Пакет сертификата: тип, номер пакета (младший байт первым), данные; пакет 0 начинает сертификат заново
                val type = request[2].toInt()
                val number = (request[3].toInt() and 0xFF) or ((request[4].toInt() and 0xFF) shl 8)
                val sizeRegister = CERTIFICATE_SIZE[type]
                val stored = if (number == 0) ByteArray(0) else certificates[type]
                if (sizeRegister == null || stored == null) frame(1, function or 0x80, 2)
                else {
                    certificates[type] = stored + request.copyOfRange(5, request.size - 1)
                    holding[sizeRegister] = certificates[type]!!.size
                    frame(1, function, type)
                }
            }
            0x65 -> {
                holding[ACCESS_LEVEL] = 1
                frame(1, function, 0, 2)
            }
            else -> frame(1, function or 0x80, 1)
        }
    }

    // Счетчик включается в эфир: адаптер включен, устройство видно в поиске и принимает подключение
    fun install(context: Context) {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { gatt -> accept(gatt) }
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, null, -62, SystemClock.elapsedRealtimeNanos()))
    }

    private fun accept(gatt: BluetoothGatt) {
        val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val rx = BluetoothGattCharacteristic(RX, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)
        val tx = BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
        tx.addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(rx)
        service.addCharacteristic(tx)
        val shadowGatt = shadowOf(gatt)
        shadowGatt.addDiscoverableService(service)
        shadowGatt.allowCharacteristicNotification(tx)
        val app = shadowGatt.gattCallback
        shadowGatt.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = app.onConnectionStateChange(g, status, newState)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(g, d, status)
            override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(g, mtu, status)

            @Suppress("DEPRECATION")
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                app.onCharacteristicWrite(g, c, status)
                if (c.uuid != RX || isSilent) return
                val answer = answer(c.value) ?: return
                if (isChecksumBroken) answer[answer.size - 1] = (answer.last() + 1).toByte()
                answer.toList().chunked(NOTIFICATION_SIZE).forEach { app.onCharacteristicChanged(g, tx, it.toByteArray()) }
            }
        })
        shadowGatt.notifyConnection(address)
    }
}
