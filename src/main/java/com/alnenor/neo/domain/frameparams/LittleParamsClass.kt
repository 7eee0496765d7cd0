/*
 * Returns a one-entry list for a single "Int16" value named test in the "HOLDING" area, labelled
 * "Чтение" (Russian for "read"), with id 1.
 */
package com.alnenor.neo.domain.frameparams

import com.alnenor.neo.domain.model.ModbusModel

class LittleParamsClass {
    fun createList(): List<ModbusModel> {
        lateinit var listParams: MutableList<ModbusModel>
        listParams = ArrayList()

        var ids = listOf(1)
        var names = listOf("test")
        var legal = listOf("")
        var digvalues = listOf(-1)
        var minvalues = listOf(-1.0)
        var maxvalues = listOf(-1.0)
        // This is the only descriptor in the package that reads from "HOLDING". The "HOLDING"
        // entry in DisablePoverkaParamsClass is labelled for writing instead.
        listParams.add(
            ModbusModel(
                names,
                "HOLDING",
                "Чтение",
                1,
                8022,
                "Int16",
                1,
                "",
                ids,
                null,
                null,
                null,
                legal,
                digvalues,
                minvalues,
                maxvalues
            )
        )

        return listParams
    }
}
