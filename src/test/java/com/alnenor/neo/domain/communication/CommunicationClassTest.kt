package com.alnenor.neo.domain.communication

import com.alnenor.neo.domain.modbus.ModbusJavaClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.nio.ByteBuffer
import java.nio.ByteOrder

class CommunicationClassTest {
    private val utils = CommunicationClass()
    private val modbus = ModbusJavaClass()

    @Test
    fun formatReadValueGivesEachDisplayType() {
        fun check(value: String, id: String, readOnly: Boolean, data: String, type: Int) {
            val model = utils.formatReadValue(value, id, readOnly)
            assertEquals(id, data, model.data)
            assertEquals(id, type, model.type)
        }
        check("21.456", "iv_t", true, "21.46", 1)
        check("4", "mb_p", false, "4", 2)
        check("40", "mb_temperMeasTime", false, "1", 3)
        check("1", "sendNeo", false, "1", 5)
        check("930", "mb_gprsHhmm", false, "09:30", 7)
        check("srv:80", "tbServerAddrPort", false, "srv:80", 8)
        check("internet", "tbApnName", false, "internet", 9)
        check("20240115", "mb_poverkaDate", false, "15.01.2024", 10)
        check("0", "mb_flowMinOption", false, "0", 11)
        check("", "passwordInput", false, "", 8)

        val errors = utils.formatReadValue("5", "iv_errors", true)
        assertEquals("1, 3", errors.data)
        assertEquals("1 - Выход за максимальный расход в С.У.\n3 - Обнаружено воздействие магнита", errors.tooltipText)
    }

    @Test
    fun summTwoErrorsMergesCurrentAndStoredErrors() {
        assertEquals("1, 3*, 5, 28*", utils.summTwoErrors("5, 1", "3, 5, 28"))
        assertEquals("3*", utils.summTwoErrors("Нет ошибок", "3"))
        assertEquals("Нет ошибок", utils.summTwoErrors("Нет ошибок", "Нет ошибок"))
    }

    @Test
    fun changeRecordInt16KeepsItsSignAndLowByte() {
        val changes = ChangeClass()
        assertEquals("128", changes.convertChangeVal(0, 4, "8000"))
        assertEquals("300", changes.convertChangeVal(0, 4, "2C01"))
        assertEquals("-2", changes.convertChangeVal(0, 4, "FEFF"))
    }

    // Ответ на запрос журнала: адрес, функция, статус, 5 байт заголовка, записи, контрольная сумма
    private fun journalAnswer(function: Int, record: ByteBuffer): ByteArray {
        val body = record.array().copyOf(record.position())
        val crc = modbus.getCRC16_5(body)
        val frame = ByteArray(8) + body + byteArrayOf(crc.toByte(), (crc shr 8).toByte(), 0)
        frame[0] = 1
        frame[1] = function.toByte()
        frame[frame.size - 1] = modbus.getCRC(frame)
        return frame
    }

    @Test
    fun formatArchArrayReadsRecordMadeByteByByte() {
        val record = ByteBuffer.allocate(92).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(2024061512).putDouble(0.0).putInt(5).putInt(3600)
        listOf(101.3254, 21.5, 0.99876, 1.5, 1.25, 0.0, 1500.0, 1200.123456, 3.0).forEach { record.putDouble(it) }
        val parsed = modbus.OtvetModbas(journalAnswer(0x68, record), "Архив", 1, 0, "", 1, "", "Часовой")
        assertEquals("Нет ошибок", parsed[600])

        val list = utils.formatArchArray(parsed.map { it ?: "" }.toTypedArray(), false, false)
        assertEquals(1, list.size)
        with(list[0]) {
            assertEquals("15.06.2024 12:00", datetime)
            assertEquals("20240615 120000", origDatetime)
            assertEquals("1, 3", events)
            assertEquals("101.325", pres)
            assertEquals("21.50", temp)
            assertEquals("1200.1235", volStAll)
            assertTrue(eventsDescr.startsWith("1 - Выход за максимальный расход"))
        }
    }

    @Test
    fun formatEventsArrayReadsRecordMadeByteByByte() {
        val magnetAlarmSet = (1 shl 14) or (11 shl 4) or 1
        val record = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(20240615).putInt(93045).putShort(magnetAlarmSet.toShort()).put(ByteArray(10))
        val parsed = modbus.OtvetModbas(journalAnswer(0x6E, record), "Журнал событий", 1, 0, "", 1, "", "")
        assertEquals("Нет ошибок", parsed[600])

        val list = utils.formatEventsArray(parsed.map { it ?: "" }.toTypedArray())
        assertEquals(1, list.size)
        with(list[0]) {
            assertEquals("15.06.2024 09:30:45", datetime)
            assertEquals("Обнаружено воздействие магнита", eventDescr)
            assertEquals("установлено", status)
        }
    }
}
