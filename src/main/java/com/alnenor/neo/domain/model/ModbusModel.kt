/*
 * Describes one Modbus parameter, with names, memory area, slave byte, register, data type,
 * register count, ordering and per-value ranges. Companion invoke overloads let callers build it
 * with either of two named-argument vocabularies. Each overload maps its arguments by position
 * onto the primary constructor.
 */
package com.alnenor.neo.domain.model

/**
 * The generated equals and hashCode compare smew and fw by array reference, not by content, so two
 * models holding equal bytes in separate arrays are not equal.
 */
data class ModbusModel(
    var name: List<String>,
    var area: String,
    var function: String,
    var address: Byte,
    var register: Int,
    var type: String,
    var count: Int,
    var order: String,
    var sort: List<Int>,
    var smew: ByteArray?,
    var fw: ByteArray?,
    var write: String?,
    var value: List<String>,
    var typeToRange: List<Int?>,
    var min: List<Double?>,
    var max: List<Double?>
) {
    /**
     * The overloads take 16 and 13 arguments, so their arity and parameter names pick which one
     * runs. The 13-argument form fills smew, fw and write with null and stores paramDescription as
     * value.
     */
    companion object {
        // Вызовы с именами полей навигации (MainNavParamsClass, MainSettingsParamsClass)
        operator fun invoke(keysId: List<String>, memoryType: String, optionName: String, slaveId: Byte, register: Int, dataType: String, registersCount: Int, addInfo: String, menuId: List<Int>,
                            smew: ByteArray?, fw: ByteArray?, write: String?, value: List<String>, typeToRange: List<Int?>, min: List<Double?>, max: List<Double?>) =
            ModbusModel(keysId, memoryType, optionName, slaveId, register, dataType, registersCount, addInfo, menuId, smew, fw, write, value, typeToRange, min, max)

        // Вызовы с именами полей описания параметра (SoftwareParamsClass, StatsParamsClass)
        operator fun invoke(paramName: List<String>, paramType: String, typeRequest: String, unit_id: Byte, paramAddres: Int, paramDataType: String, paramDataLength: Int, orderType: String,
                            paramCode: List<Int>, paramDescription: List<String>, paramDefaultVal: List<Int?>, paramMinVal: List<Double?>, paramMaxVal: List<Double?>) =
            ModbusModel(paramName, paramType, typeRequest, unit_id, paramAddres, paramDataType, paramDataLength, orderType, paramCode, null, null, null, paramDescription, paramDefaultVal, paramMinVal, paramMaxVal)
    }
}
