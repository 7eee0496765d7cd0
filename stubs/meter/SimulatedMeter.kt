// Имитатор счетчика Neo - простая замена устройства для запуска и тестов под Robolectric (не часть приложения).
// Хранит регистры HOLDING, INPUT, COILS и строки по идентификаторам, загружает их из meter-registers.txt,
// отвечает на пакеты, которые строит ModbusJavaClass (чтение 01-04, запись 05/06/0x10, строки 0x70/0x71,
// вход LOGIN, смена пароля 0x63, выход 0x65, архивы 0x68, журналы событий 0x6E и изменений 0x6F), с контрольной
// суммой пакета и сохраняет записанное. Записи архивов строит из строк ARCHIVE файла (время последней записи и их число),
// записи журналов берет из строк EVENT и CHANGE; каждая запись - с CRC16 (Modbus), как ее проверяет приложение. Пароли уровней
// доступа хранит как строки PASSWORD файла; катушка клапана переводит его состояние (INPUT 30211) в открыто или закрыто,
// катушки сброса - гасят биты текущих ошибок, запись часов (HOLDING 8010) - переводит часы (INPUT 30040); отвечает на
// обмен токеном (HOLDING 8100), но подпись ответа, которую выдает сервер лицензий, всегда отклоняет; ведет измерение
// поверки от старта (катушка 4018) до стопа (катушка 4017); катушки системных сбросов очищают архивы (4004), статистику
// (4047), восстанавливают попытки пароля поставщика (4050); калибрует температуру и напряжения батарей (HOLDING 8060-8065).
// Блоки образа ПО (0x72) собирает по порядку номеров; приняв весь образ (размер из его заголовка: метка "NEOF" или
// "NEOB", версия, дата, размер), сообщает его версию и дату: прошивки в INPUT 30050, загрузчика в 30212.
// С приложением связан только теневыми классами Bluetooth
// Robolectric: виден в поиске BLE под своим именем и адресом, принимает запись в RX и отвечает уведомлениями TX.
// Пакеты сертификата MQTT (0x73) хранит по типу сертификата, размеры показывает в HOLDING 40124-40126; катушка
// "отправить сейчас" запускает отправку (состояние INPUT 30054), катушка баланса кладет в строку 23 ответ сети на запрос
// баланса (строка SIM файла) в кодировке UCS2, как его отдает модем.
// Катушка "Активация батареи" начинает депассивацию новой батареи (состояние INPUT 30177, дата по часам счетчика - 30076),
// пакет 0x69 с MD5 номера счетчика привязывает батарею и хранит ее стартовую емкость (INPUT 30196).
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
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Random
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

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
        private const val CLOCK = 8010
        private const val TOKEN_COMMAND = 8100
        private const val TOKEN_ANSWER = 8120
        private const val ERRORS = 30160
        private const val POV_START_COIL = 4018
        private const val POV_STOP_COIL = 4017
        private const val POV_STATE = 40057
        private const val POV_ELAPSED = 30142
        private const val POV_VOLUME_START = 30087
        private const val POV_VOLUME_END = 30138
        private const val VOLUME = 30764
        private val CALIBRATION_COMMANDS = 8060..8065
        private const val RESET_ARCHIVES = 4004
        private const val RESET_STATS = 4047
        private const val RESET_PASSWORD_TRIES = 4050
        private const val PASSWORD_TRIES = 40129
        private const val PASSWORD_TRIES_LEFT = 30240
        private val STATS = (30107..30122) + (30125..30130) + (30173..30176)
        private val RESET_ERROR_BITS = mapOf(4016 to 0x8, 4015 to 0x20, 4021 to 0x100, 4013 to 0x1, 4014 to 0x2, 4011 to 0x4, 4012 to 0x10, 4030 to 0x40, 4022 to 0x80,
            4038 to 0x04000000, 4049 to 0x10000000, 4051 to 0x20000000)
        private const val FW_VERSION = 30050
        private const val BOOT_VERSION = 30212
        private const val SEND_NOW_COIL = 4044
        private const val BALANCE_COIL = 4045
        private const val GPRS_STATE = 30054
        private const val BALANCE = 23
        private const val BATTERY_COIL = 4026
        private const val SERIAL_NUMBER = 30136
        private const val DEP_STATUS = 30177
        private const val DEP_DATE = 30076
        private const val BATTERY_START = 30196
        // Регистры размеров сертификата сервера (тип 1), сертификата клиента (2) и ключа клиента (3)
        private val CERTIFICATE_SIZE = mapOf(1 to 40124, 2 to 40125, 3 to 40126)
    }

    private val holding = ConcurrentHashMap<Int, Int>()
    private val input = ConcurrentHashMap<Int, Int>()
    private val coils = ConcurrentHashMap<Int, Boolean>()
    private val strings = ConcurrentHashMap<Int, String>()
    private val passwords = ConcurrentHashMap<Int, String>()
    private val random = Random()
    private val update = ByteArrayOutputStream()
    private var updateChunks = 0
    private val certificates = ConcurrentHashMap<Int, ByteArray>()
    @Volatile
    private var simAnswer = ""

    // Записи архивов (часовой, суточный, месячный) и журналов без CRC, первой - последняя запись
    private val archives = List(3) { CopyOnWriteArrayList<ByteArray>() }
    private val events = CopyOnWriteArrayList<ByteArray>()
    private val changes = CopyOnWriteArrayList<ByteArray>()

    // Функции принятых запросов
    val served = CopyOnWriteArrayList<Int>()

    // Записи архивов с длительностями ошибок (106 байт) или без них (94 байта, старые версии ПО)
    @Volatile
    var hasDurations = true

    // Принятые блоки образа ПО
    val image: ByteArray get() = update.toByteArray()

    // Неисправности линии: счетчик молчит, портит контрольную сумму ответа или отвечает с задержкой
    @Volatile
    var isSilent = false
    @Volatile
    var isChecksumBroken = false
    @Volatile
    var answerDelayMs = 0L

    // Счетчик отказывает в записи и командах (исключение Modbus 4)
    @Volatile
    var isRefusing = false

    init {
        dataFile.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
            val parts = line.split(Regex("\\s+"))
            when (parts[0]) {
                "ARCHIVE" -> addArchive(parts[1].toInt(), parts[2], parts[3].toInt(), parts[4].toInt(), parts.drop(5).map { it.toInt() })
                "EVENT" -> events.add(ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN).putInt(parts[1].toInt())
                    .putInt(parts[2].toInt()).putShort(parts[3].toShort()).put(hex(parts[4], 10)).array())
                "CHANGE" -> changes.add(ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN).putShort(parts[3].toInt().toShort())
                    .put(parts[4].toInt().toByte()).put(parts[5].toInt().toByte()).putInt(parts[1].toInt()).putInt(parts[2].toInt())
                    .put(hex(parts[6], 20)).array())
                else -> set(parts[0], parts[1].toInt(), parts[2], *parts.drop(3).toTypedArray())
            }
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

    private fun hex(text: String, size: Int) = ByteArray(size) { if (it * 2 < text.length) text.substring(it * 2, it * 2 + 2).toInt(16).toByte() else 0 }

    // Архив type (0 - часовой, 1 - суточный, 2 - месячный): count записей до last (ГГГГММДДчч, ГГГГММДД) через час, сутки
    // или месяц; объем за период постоянный, общий объем на конец последней записи - 1500.25 м³. Записи с номерами
    // withEvents получают маску событий eventMask и 60 с воздействия магнита
    private fun addArchive(type: Int, last: String, count: Int, eventMask: Int, withEvents: List<Int>) {
        val end = LocalDateTime.parse(last.padEnd(10, '0'), DateTimeFormatter.ofPattern("yyyyMMddHH"))
        val volume = listOf(0.5, 12.0, 360.0)[type]
        for (i in 0 until count) {
            val time = when (type) { 0 -> end.minusHours(i.toLong()); 1 -> end.minusDays(i.toLong()); else -> end.minusMonths(i.toLong()) }
            val stamp = time.format(DateTimeFormatter.ofPattern(if (type == 0) "yyyyMMddHH" else "yyyyMMdd")).toLong().toInt()
            val mask = if (i in withEvents) eventMask else 0
            val total = 1500.25 - i * volume
            archives[type].add(ByteBuffer.allocate(104).order(ByteOrder.LITTLE_ENDIAN).putInt(stamp).putDouble(0.0).putInt(mask)
                .putInt(listOf(3600, 86400, 2592000)[type]).putDouble(101.325).putDouble(21.5).putDouble(0.9988)
                .putDouble(volume).putDouble(volume).putDouble(0.0).putDouble(total).putDouble(total).putDouble(0.0)
                .putInt(if (mask != 0) 60 else 0).putInt(0).putInt(0).array())
        }
    }

    // CRC16 (Modbus) записи, младшим байтом вперед
    private fun withCrc(data: ByteArray): ByteArray {
        var crc = 0xFFFF
        for (b in data) {
            crc = crc xor (b.toInt() and 0xFF)
            repeat(8) { crc = if (crc and 1 != 0) (crc shr 1) xor 0xA001 else crc shr 1 }
        }
        return data + byteArrayOf(crc.toByte(), (crc shr 8).toByte())
    }

    // count записей с номера start (0 - последняя); за концом архива - пустая память (0xFF)
    private fun records(function: Int, list: List<ByteArray>, size: Int, start: Int, count: Int): ByteArray {
        val body = ByteArray(count * size) { 0xFF.toByte() }
        for (i in 0 until count) list.getOrNull(start + i)?.let { withCrc(it.copyOf(size - 2)).copyInto(body, i * size) }
        return frame(1, function, 0, start and 0xFF, start shr 8, count and 0xFF, count shr 8, size, body = body)
    }

    private fun le16(frame: ByteArray, index: Int) = (frame[index].toInt() and 0xFF) or ((frame[index + 1].toInt() and 0xFF) shl 8)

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
        if (isRefusing && function in listOf(0x05, 0x06, 0x10)) return frame(1, function or 0x80, 4)
        served.add(function)
        return when (function) {
            0x01 -> {
                val start = u16(request, 2)
                val count = u16(request, 4)
                val bytes = ByteArray((count + 7) / 8)
                for (i in 0 until count) if (coils[start + i] == true) bytes[i / 8] = (bytes[i / 8].toInt() or (1 shl (i % 8))).toByte()
                frame(1, function, bytes.size, body = bytes)
            }
            0x03, 0x04 -> {
                advanceVerification()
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
                coilCommand(u16(request, 2), u16(request, 4) == 0xFF00)
                request
            }
            0x06 -> {
                holding[u16(request, 2)] = u16(request, 4)
                command(u16(request, 2))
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
                command(start)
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
            0x69 -> {
                // Новая батарея: MD5 номера счетчика, стартовая емкость, % (float, младший байт вперед); чужой номер - отказ
                val number = (input(SERIAL_NUMBER).toLong() or (input(SERIAL_NUMBER + 1).toLong() shl 16)).toString()
                if (!(MessageDigest.getInstance("MD5").digest(number.toByteArray()) contentEquals request.copyOfRange(2, 18))) frame(1, function or 0x80, 3)
                else {
                    set("INPUT", BATTERY_START, "float", ByteBuffer.wrap(request, 18, 4).order(ByteOrder.LITTLE_ENDIAN).float.toString())
                    frame(1, function, 1)
                }
            }
            0x65 -> {
                holding[ACCESS_LEVEL] = 1
                frame(1, function, 0, 2)
            }
            0x72 -> {
                // Номер блока (младший байт вперед), данные; блок 0 начинает образ заново; ответ 1 - принят, 0 - нет
                val counter = ByteBuffer.wrap(request, 2, 4).order(ByteOrder.LITTLE_ENDIAN).int
                if (counter == 0) {
                    update.reset()
                    updateChunks = 0
                }
                val isAccepted = counter == updateChunks
                if (isAccepted) {
                    update.write(request, 6, request.size - 7)
                    updateChunks++
                    install(image)
                }
                frame(1, function, if (isAccepted) 1 else 0)
            }
            0x68 -> records(function, archives[request[2].toInt()], if (hasDurations) 106 else 94, le16(request, 3), le16(request, 5))
            0x6E -> records(function, events, 22, le16(request, 2), le16(request, 4))
            0x6F -> records(function, changes, 34, le16(request, 2), le16(request, 4))
            else -> frame(1, function or 0x80, 1)
        }
    }

    // Команды, записанные в регистры: установка часов (секунды местного времени) и обмен токеном
    private fun command(register: Int) {
        when (register) {
            CLOCK -> {
                val t = LocalDateTime.ofEpochSecond(holding(CLOCK).toLong() or (holding(CLOCK + 1).toLong() shl 16), 0, ZoneOffset.UTC)
                set("INPUT", 30040, "Int16", *listOf(t.year, t.monthValue, t.dayOfMonth, t.hour, t.minute, t.second).map { it.toString() }.toTypedArray())
            }
            // Запрос: случайный вызов в словах 0-10, состояние 0. Подпись ответа проверить нечем (токен выдает
            // сервер лицензий) - отказ в слове 11
            in CALIBRATION_COMMANDS -> calibrate(register)
            TOKEN_COMMAND -> for (i in 0 until 13) holding[TOKEN_ANSWER + i] =
                if (holding(TOKEN_COMMAND) == 1) (if (i < 11) random.nextInt(256) else 0) else (if (i == 11) 1 else 0)
        }
    }

    // Команды катушками: клапан, сброс текущих ошибок (бит ошибки в INPUT 30160), старт и стоп поверки, отправка, баланс, батарея
    private fun coilCommand(register: Int, isOn: Boolean) {
        if (register == VALVE_COIL) input[VALVE_STATE] = if (isOn) 3 else 6
        if (register == SEND_NOW_COIL && isOn) input[GPRS_STATE] = 1
        if (register == BATTERY_COIL && isOn) {
            // Депассивация "В процессе" с сегодняшней (по часам счетчика) датой ГГГГММДД
            input[DEP_STATUS] = 2
            set("INPUT", DEP_DATE, "Int32", (input(30040) * 10000 + input(30041) * 100 + input(30042)).toString())
        }
        if (register == BALANCE_COIL && isOn) strings[BALANCE] = simAnswer.toByteArray(Charsets.UTF_16BE).joinToString("") { "%02X".format(it) }
        if (register == POV_START_COIL && isOn) {
            verificationStart = System.currentTimeMillis()
            set("INPUT", POV_VOLUME_START, "double", doubleAt(VOLUME).toString())
            holding[POV_STATE] = 2
        }
        if (register == POV_STOP_COIL && isOn && holding(POV_STATE) == 2) {
            advanceVerification()
            holding[POV_STATE] = 4
        }
        if (register == RESET_ARCHIVES && isOn) (archives + listOf(events, changes)).forEach { it.clear() }
        if (register == RESET_STATS && isOn) STATS.forEach { input[it] = 0 }
        if (register == RESET_PASSWORD_TRIES && isOn) input[PASSWORD_TRIES_LEFT] = holding(PASSWORD_TRIES)
        val bit = RESET_ERROR_BITS[register] ?: return
        if (isOn) set("INPUT", ERRORS, "Int32", ((input(ERRORS) or (input(ERRORS + 1) shl 16)) and bit.inv()).toString())
    }

    // Пока идет измерение поверки, растут его время (INPUT 30142) и объем конца (INPUT 30138) с расходом 3.6 м³/ч
    @Volatile
    private var verificationStart = 0L

    private fun advanceVerification() {
        if (holding(POV_STATE) != 2) return
        val seconds = (System.currentTimeMillis() - verificationStart) / 1000.0
        set("INPUT", POV_ELAPSED, "float", seconds.toString())
        set("INPUT", POV_VOLUME_END, "double", (doubleAt(POV_VOLUME_START) + seconds * 0.001).toString())
    }

    // Калибровка канала: точка (HOLDING 8060, 8062, 8064 = 0 - нижняя, иначе верхняя) делает калиброванные значения
    // равными опорной точке, сброс (8061, 8063, 8065) возвращает им сырое значение канала
    private class Channel(val calibrated: List<Int>, val raw: Int, val points: List<String>)

    private val channels = mapOf(
        8060 to Channel(listOf(30062, 30074), 30064, listOf("-30", "60")),
        8062 to Channel(listOf(30192), 30188, listOf("3.3", "3.6")),
        8064 to Channel(listOf(30194), 30190, listOf("3.3", "3.6"))
    )

    private fun calibrate(register: Int) {
        val base = register - (register - CALIBRATION_COMMANDS.first) % 2
        val channel = channels.getValue(base)
        val value = if (register != base) Float.fromBits(input(channel.raw) or (input(channel.raw + 1) shl 16)).toString()
            else channel.points[if (holding(register) == 0) 0 else 1]
        channel.calibrated.forEach { set("INPUT", it, "float", value) }
    }

    private fun doubleAt(register: Int): Double =
        Double.fromBits((0..3).fold(0L) { bits, i -> bits or (input(register + i).toLong() shl (16 * i)) })

    fun coil(register: Int): Boolean = coils[register] == true

    fun input(register: Int): Int = input[register] ?: 0

    // Образ, принятый целиком, становится ПО счетчика
    private fun install(image: ByteArray) {
        if (image.size < 16) return
        val header = ByteBuffer.wrap(image).order(ByteOrder.LITTLE_ENDIAN)
        if (header.getInt(12) != image.size) return
        val register = if (String(image, 0, 4, Charsets.US_ASCII) == "NEOB") BOOT_VERSION else FW_VERSION
        set("INPUT", register, "Int32", header.getInt(4).toUInt().toString(), header.getInt(8).toString())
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
                Thread.sleep(answerDelayMs)
                val answer = answer(c.value) ?: return
                if (isChecksumBroken) answer[answer.size - 1] = (answer.last() + 1).toByte()
                answer.toList().chunked(NOTIFICATION_SIZE).forEach { app.onCharacteristicChanged(g, tx, it.toByteArray()) }
            }
        })
        shadowGatt.notifyConnection(address)
    }
}
