/*
 * Returns two write descriptors in a fixed order. The first is disable_poverka, an "Int16" in the
 * "HOLDING" area. The second is disable_poverka_2, a "bool" in the "COILS" area.
 */
package com.alnenor.neo.domain.frameparams

import com.alnenor.neo.domain.model.ModbusModel

class DisablePoverkaParamsClass {
    fun createList(): List<ModbusModel> {
        lateinit var listParams: MutableList<ModbusModel>
        listParams = ArrayList()

        var ids = listOf(0)
        var names = listOf("disable_poverka")
        var legal = listOf("")
        var digvalues = listOf(-1)
        var minvalues = listOf(-1.0)
        var maxvalues = listOf(-1.0)
        listParams.add(ModbusModel(names, "HOLDING", "Запись", 1, 40053, "Int16", 1, "", ids, null, null, "0", legal, digvalues, minvalues, maxvalues))

        // Both entries carry id 0, so ids do not tell them apart. Their names and their twelfth
        // argument ("0" versus "1") do.
        ids = listOf(0)
        names = listOf("disable_poverka_2")
        legal = listOf("")
        digvalues = listOf(-1)
        minvalues = listOf(-1.0)
        maxvalues = listOf(-1.0)
        listParams.add(ModbusModel(names, "COILS", "Запись", 1, 4017, "bool", 1, "", ids, null, null, "1", legal, digvalues, minvalues, maxvalues))

        return listParams
    }
}
