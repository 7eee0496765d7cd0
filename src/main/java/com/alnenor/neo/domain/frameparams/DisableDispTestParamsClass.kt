/*
 * Supplies a one-entry list for a single "bool" value in the "COILS" area, labelled "Запись"
 * (Russian for "write"), named disable_disp_test with id 0.
 */
package com.alnenor.neo.domain.frameparams

import com.alnenor.neo.domain.model.ModbusModel

class DisableDispTestParamsClass {
    fun createList(): List<ModbusModel> {
        lateinit var listParams: MutableList<ModbusModel>
        listParams = ArrayList()

        var ids = listOf(0)
        var names = listOf("disable_disp_test")
        var legal = listOf("")
        var digvalues = listOf(-1)
        var minvalues = listOf(-1.0)
        var maxvalues = listOf(-1.0)
        // Unlike the read descriptors in this package, which pass null as the twelfth argument,
        // this one passes the string "0".
        listParams.add(
            ModbusModel(
                names,
                "COILS",
                "Запись",
                1,
                4010,
                "bool",
                1,
                "",
                ids,
                null,
                null,
                "0",
                legal,
                digvalues,
                minvalues,
                maxvalues
            )
        )

        return listParams
    }
}
