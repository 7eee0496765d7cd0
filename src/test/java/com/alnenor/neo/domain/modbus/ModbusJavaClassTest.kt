package com.alnenor.neo.domain.modbus

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.nio.ByteBuffer

class ModbusJavaClassTest {
    private val modbus = ModbusJavaClass()

    // Ответ счетчика: адрес, функция, число байт, данные, контрольная сумма
    private fun answer(function: Int, vararg data: Byte): ByteArray {
        val frame = byteArrayOf(1, function.toByte(), data.size.toByte()) + data + 0
        frame[frame.size - 1] = modbus.getCRC(frame)
        return frame
    }

    @Test
    fun inputFloatReadIsBuiltAndItsAnswerParsed() {
        val request = modbus.ZaprosModbas("INPUT", "Чтение", 1, 30062, "float", 1, "BA DC", "")
        assertArrayEquals(byteArrayOf(1, 4, 0x75, 0x6E, 0, 2, modbus.getCRC(request)), request)

        val f = ByteBuffer.allocate(4).putFloat(21.5f).array() // A B C D
        val parsed = modbus.OtvetModbas(answer(4, f[2], f[3], f[0], f[1]), "Чтение", 1, 30062, "float", 1, "BA DC", "")
        assertEquals("21.5", parsed[0])
        assertEquals("Нет ошибок", parsed[1])
    }

    @Test
    fun holdingInt16ReadIsBuiltAndItsAnswerParsed() {
        val request = modbus.ZaprosModbas("HOLDING", "Чтение", 1, 40016, "Int16", 2, "", "")
        assertArrayEquals(byteArrayOf(1, 3, 0x9C.toByte(), 0x50, 0, 2, modbus.getCRC(request)), request)

        val parsed = modbus.OtvetModbas(answer(3, 0, 12, 0xFF.toByte(), 0xFE.toByte()), "Чтение", 1, 40016, "Int16", 2, "", "")
        assertEquals(listOf("12", "-2", "Нет ошибок"), parsed.take(3))
    }

    @Test
    fun holdingWriteFrames() {
        val int16 = modbus.ZaprosModbas("HOLDING", "Запись", 1, 40016, "Int16", 1, "", "-3")
        assertArrayEquals(byteArrayOf(1, 6, 0x9C.toByte(), 0x50, 0xFF.toByte(), 0xFD.toByte(), modbus.getCRC(int16)), int16)

        val float = modbus.ZaprosModbas("HOLDING", "Запись", 1, 40003, "float", 1, "BA DC", "1.5")
        val f = ByteBuffer.allocate(4).putFloat(1.5f).array()
        assertArrayEquals(byteArrayOf(1, 16, 0x9C.toByte(), 0x43, 0, 2, 4, f[2], f[3], f[0], f[1], modbus.getCRC(float)), float)

        // Для типа, которого нет среди веток записи HOLDING, пакет не строится (а не повторяется предыдущий)
        assertNull(modbus.ZaprosModbas("HOLDING", "Запись", 1, 40016, "bool", 1, "", "1"))
    }

    @Test
    fun modbusCrcTakesBytesWithoutSign() {
        val frame = byteArrayOf(1, 3, 0x9C.toByte(), 0x50, 0, 2, 0, 0)
        val crc = modbus.getCRC16_5(frame.copyOf(6))
        assertArrayEquals(byteArrayOf(crc.toByte(), (crc shr 8).toByte()), modbus.getCRC2(frame))
    }

    @Test
    fun answerWithWrongChecksumIsReportedAsError() {
        val frame = answer(3, 0, 12)
        frame[frame.size - 1] = (frame[frame.size - 1] + 1).toByte()
        val parsed = modbus.OtvetModbas(frame, "Чтение", 1, 40016, "Int16", 1, "", "")
        assertEquals("", parsed[0])
        assertEquals("Ошибка CRC", parsed[1])
    }
}
