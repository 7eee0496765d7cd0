/*
 * Builds the read descriptors used for activation: each call returns a new mutable list of four
 * ModbusModel entries. Each entry is a single-key INPUT read on slave 1. Entries are appended in a
 * fixed order, so a caller indexing by position gets iv_errors, electroPlomba, ctrType and
 * serialNum in that sequence.
 */
package com.alnenor.neo.domain.frameparams

import com.alnenor.neo.domain.model.ModbusModel

//активация
class ActivateParamsClass {
    fun createActivateList(): MutableList<ModbusModel> {

        val listParams = mutableListOf<ModbusModel>()

        var id: List<Int>

        // Every key built here gets this prefix and an underscore, so "iv_errors" becomes
        // "activate_iv_errors".
        val valName = "activate"

        //ошибка чтения inputRegisters
        var name = listOf(
            valName + "_" + "iv_errors"
        )
        var intDefault: List<Int?> = listOf(-1)

        var minVal: List<Double?> = listOf(-1.0)

        var maxVal: List<Double?> = listOf(-1.0)

        // Across the four entries the ids run 10, 9, 2, 3, which does not follow their position in
        // the list.
        id = listOf(10)
        var strValue = listOf("")
        var launchModbusModel = ModbusModel(name, "INPUT", "Чтение", 1, 30160, "Int32", 1, "BA DC",
            id, null, null, null, strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        //ошибка чтения электропломбы
        name = listOf(
            valName + "_" + "mbr_electroPlomba"
        )
        id = listOf(9)
        strValue = listOf("")
        intDefault = listOf(-1)
        minVal = listOf(-1.0)
        maxVal = listOf(-1.0)
        launchModbusModel = ModbusModel(name, "INPUT", "Чтение", 1, 30091, "Int32", 1, "BA DC",
            id, null, null, null, strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        //inputRegisters: тип счетчика
        name = listOf(
            valName + "_" + "mbr_ctrType"
        )
        id = listOf(2)
        strValue = listOf("")
        intDefault = listOf(-1)
        minVal = listOf(-1.0)
        maxVal = listOf(-1.0)
        // Unlike its neighbours, this entry is Int16 and passes an empty addInfo instead of "BA
        // DC".
        launchModbusModel = ModbusModel(name, "INPUT", "Чтение", 1, 30135, "Int16", 1, "",
            id, null, null, null, strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        //inputRegisters: серийный номер
        name = listOf(
            valName + "_" + "mbr_serialNum"
            )
        id = listOf(3)
        strValue = listOf("")
        intDefault = listOf(-1)
        minVal = listOf(-1.0)
        maxVal = listOf(-1.0)
        launchModbusModel = ModbusModel(name, "INPUT", "Чтение", 1, 30136, "UInt32", 1, "BA DC",
            id, null, null, null, strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        // The list is created inside the call, so a caller may modify it without affecting later
        // calls.
        return listParams
    }
}
