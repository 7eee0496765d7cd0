/*
 * Drives a single Bluetooth LE link to a meter: it scans for names starting with Neo, connects,
 * enables TX notifications and exchanges request/response frames. Setup is a chain of callbacks. A
 * connect event starts service discovery, and discovery finds RX and TX and writes the
 * notification descriptor. Only the result of that write sets isConnected and reports onReady.
 * exchange writes to RX and blocks on a latch. onNotification releases the latch once the
 * reassembled bytes reach the length that frameLength reads from the header.
 */
package com.alnenor.neo.domain.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

// Связь со счетчиком по Bluetooth LE: поиск, подключение к последовательному сервису (Nordic UART),
// отправка пакета запроса в RX и сбор пакета ответа из уведомлений TX
@SuppressLint("MissingPermission")
class BleClass(private val context: Context) {

    /**
     * Service UUID, its write characteristic (RX) and notify characteristic (TX), and the
     * descriptor on TX that is written to turn notifications on.
     */
    companion object {
        val SERVICE_UUID: UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E")
        val RX_UUID: UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E")
        val TX_UUID: UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E")
        val CCCD_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Callback of the scan in progress, or null when idle. The delayed stop compares against it by
     * identity to learn whether its own scan is still running.
     */
    private var scanCallback: ScanCallback? = null
    private var gatt: BluetoothGatt? = null
    private var rx: BluetoothGattCharacteristic? = null
    /**
     * Reassembly buffer for one response. It is written by notifications, read by exchange, and
     * touched only under synchronized(answer).
     */
    private val answer = ByteArrayOutputStream()
    /**
     * Released once a complete frame is buffered. exchange swaps in a fresh latch for every
     * request.
     */
    private var answerReady = CountDownLatch(1)

    @Volatile
    var isConnected = false

    private fun adapter() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter

    // Поиск счетчиков Neo в течение periodMs; onStop - по окончании поиска
    fun startScan(periodMs: Long, onFound: (BluetoothDevice, String, Int) -> Unit, onStop: () -> Unit): Boolean {
        stopScan()
        val scanner = adapter()?.takeIf { it.isEnabled }?.bluetoothLeScanner ?: return false
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // Devices without an advertised name are skipped. Each matching report calls
                // onFound, so the same device can be reported many times.
                val name = result.device.name ?: return
                if (name.startsWith("Neo", ignoreCase = true)) onFound(result.device, name, result.rssi)
            }
        }
        scanCallback = callback
        try {
            scanner.startScan(callback)
        } catch (e: SecurityException) {
            scanCallback = null
            return false
        }
        // Example: scan A starts, then scan B starts before A's timer fires. A's timer sees
        // scanCallback is B, so it stops nothing and skips onStop, and B's own timer finishes
        // later. If stopScan was called earlier, scanCallback is null and onStop still runs here.
        handler.postDelayed({
            if (scanCallback === callback) stopScan()
            if (scanCallback == null) onStop() // поиск, начатый заново, продолжается
        }, periodMs)
        return true
    }

    fun stopScan() {
        // Does nothing when no scan is active. The field is cleared before stopping so that a
        // pending timer treats the scan as ended.
        val callback = scanCallback ?: return
        scanCallback = null
        try {
            adapter()?.bluetoothLeScanner?.stopScan(callback)
        } catch (e: SecurityException) {
        }
    }

    // Подключение: сервисы, уведомления TX; onReady(true) - связь готова к обмену
    fun connect(device: BluetoothDevice, onReady: (Boolean) -> Unit, onDisconnect: () -> Unit) {
        disconnect()
        val callback = object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    gatt = g
                    if (!g.discoverServices()) onReady(false)
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A drop after setup succeeded goes to onDisconnect. A disconnect during setup
                    // is reported as onReady(false) instead.
                    val wasConnected = isConnected
                    isConnected = false
                    g.close()
                    if (wasConnected) onDisconnect() else onReady(false)
                }
            }

            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
                val service = g.getService(SERVICE_UUID)
                val tx = service?.getCharacteristic(TX_UUID)
                rx = service?.getCharacteristic(RX_UUID)
                val cccd = tx?.getDescriptor(CCCD_UUID)
                // Setup fails if the service, RX, TX or its descriptor is missing, or if local
                // notification delivery cannot be switched on.
                if (rx == null || cccd == null || !g.setCharacteristicNotification(tx, true)) {
                    onReady(false)
                    return
                }
                val enable = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    g.writeDescriptor(cccd, enable)
                } else {
                    @Suppress("DEPRECATION")
                    cccd.value = enable
                    @Suppress("DEPRECATION")
                    g.writeDescriptor(cccd)
                }
            }

            override fun onDescriptorWrite(g: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
                // The only place isConnected can become true, so exchange refuses requests until
                // notifications are enabled.
                isConnected = status == BluetoothGatt.GATT_SUCCESS
                onReady(isConnected)
            }

            override fun onCharacteristicChanged(g: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
                onNotification(value)
            }

            @Deprecated("Deprecated in Java")
            override fun onCharacteristicChanged(g: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
                @Suppress("DEPRECATION")
                onNotification(characteristic.value)
            }
        }
        gatt = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE) ?: gatt
    }

    fun disconnect() {
        isConnected = false
        gatt?.disconnect()
        gatt?.close()
        gatt = null
    }

    private fun onNotification(value: ByteArray) {
        synchronized(answer) {
            // A response can arrive split over several notifications. Example: header 01 03 04
            // needs 4 + 4 = 8 bytes, so a 5-byte chunk waits and the next 3-byte chunk releases
            // the latch.
            answer.write(value)
            val frame = answer.toByteArray()
            val length = frameLength(frame)
            if (length != -1 && frame.size >= length) answerReady.countDown()
        }
    }

    // Длина пакета ответа по его заголовку: адрес, функция, ...; -1 - заголовок еще не получен
    private fun frameLength(frame: ByteArray): Int {
        if (frame.size < 3) return -1
        val function = frame[1].toInt() and 0xFF
        // A function byte with the high bit set always gives 4 bytes, since it is tested first.
        // Unknown functions give -1, so the latch never opens and exchange times out. Archive
        // frames give 9 + count (bytes 5–6, low byte first) × record length (byte 7); for example,
        // 3 records of 20 bytes give 69.
        return when {
            function and 0x80 != 0 -> 4
            function in 0x01..0x04 -> 4 + (frame[2].toInt() and 0xFF)
            function == 0x05 || function == 0x06 || function == 0x10 -> 7
            function == 0x69 || function == 0x71 || function == 0x72 || function == 0x73 -> 4
            function == 0x63 || function == 0x65 -> 5
            // With byte 2 = 25 and byte 3 = 10 the length is 15. Otherwise bytes 3 and 4 form a
            // low-byte-first count, so 0x00, 0x01 gives 6 + 256 = 262.
            function == 0x70 && frame[2].toInt() == 25 -> if (frame.size < 4) -1 else 5 + (frame[3].toInt() and 0xFF)
            function == 0x70 -> if (frame.size < 5) -1 else 6 + ((frame[3].toInt() and 0xFF) or ((frame[4].toInt() and 0xFF) shl 8))
            // Архив и журналы: адрес, функция, 0, номер первой записи (2 байта), число записей (2 байта), длина записи, записи
            function == 0x68 || function == 0x6E || function == 0x6F ->
                if (frame.size < 8) -1 else 9 + ((frame[5].toInt() and 0xFF) or ((frame[6].toInt() and 0xFF) shl 8)) * (frame[7].toInt() and 0xFF)
            else -> -1
        }
    }

    // Обмен одним пакетом (вызывается не из главного потока); null - нет связи или нет ответа за timeoutMs
    fun exchange(request: ByteArray, timeoutMs: Long): ByteArray? {
        val g = gatt ?: return null
        val characteristic = rx ?: return null
        if (!isConnected) return null
        synchronized(answer) {
            // Clearing the buffer and replacing the latch before writing keeps leftover bytes of
            // an earlier answer from completing this request.
            answer.reset()
            answerReady = CountDownLatch(1)
        }
        val latch = answerReady
        val written = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            g.writeCharacteristic(characteristic, request, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothGatt.GATT_SUCCESS
        } else {
            @Suppress("DEPRECATION")
            characteristic.value = request
            @Suppress("DEPRECATION")
            g.writeCharacteristic(characteristic)
        }
        if (!written || !latch.await(timeoutMs, TimeUnit.MILLISECONDS)) return null
        synchronized(answer) {
            val frame = answer.toByteArray()
            // Copies exactly the computed length and drops any extra bytes that arrived after the
            // frame.
            return frame.copyOf(frameLength(frame))
        }
    }
}
