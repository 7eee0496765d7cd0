/*
 * Builds five ModbusModel descriptors for values read from the "INPUT" area, all labelled "Чтение"
 * (Russian for "read"). Each block fills six parallel lists of equal length and passes the number
 * of names as its count, so one descriptor can hold from one to five names of the same type. Ids
 * run from 1 to 11 in list order, so an entry's position and its ids go up together. The same vars
 * are reassigned before each block, and every descriptor keeps the lists it was given.
 */
package com.alnenor.neo.domain.frameparams

import com.alnenor.neo.domain.model.ModbusModel

class GeneralInfoParamsClass {
    /**
     * The list order here is the order of the add calls: mbr_fullVersion's block first and the
     * five-name "float" block last.
     */
    fun createGeneralInfoParamsList(): List<ModbusModel> {
        lateinit var listParams: MutableList<ModbusModel>
        listParams = ArrayList()
        var ids = listOf(1, 2)
        var names = listOf("mbr_fullVersion", "mbr_verionDate")
        var legal = listOf("", "")
        var digvalues = listOf(-1, -1)
        var minvalues = listOf(-1.0, -1.0)
        var maxvalues = listOf(-1.0, -1.0)
        // Two "Int32" names share this descriptor, so the count is 2 and every list has two
        // elements.
        listParams.add(
            ModbusModel(
                names,
                "INPUT",
                "Чтение",
                1,
                30050,
                "Int32",
                2,
                "BA DC",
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

        ids = listOf(3, 4)
        names = listOf("mbr_gprsWorking", "mbr_bleWorking")
        legal = listOf("", "")
        digvalues = listOf(-1, -1)
        minvalues = listOf(-1.0, -1.0)
        maxvalues = listOf(-1.0, -1.0)
        // In this file only the two "Int16" blocks pass an empty string where the "Int32" and
        // "float" blocks pass "BA DC".
        listParams.add(
            ModbusModel(
                names,
                "INPUT",
                "Чтение",
                1,
                30133,
                "Int16",
                2,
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

        ids = listOf(5)
        names = listOf("mbr_licRegistered")
        legal = listOf("")
        digvalues = listOf(-1)
        minvalues = listOf(-1.0)
        maxvalues = listOf(-1.0)
        listParams.add(
            ModbusModel(
                names,
                "INPUT",
                "Чтение",
                1,
                30060,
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

        // mbr_calibratedTempUnlimited is its own one-name "float" descriptor, separate from the
        // five-name "float" group below.
        ids = listOf(6)
        names = listOf("mbr_calibratedTempUnlimited")
        legal = listOf("")
        digvalues = listOf(-1)
        minvalues = listOf(-1.0)
        maxvalues = listOf(-1.0)
        listParams.add(
            ModbusModel(
                names,
                "INPUT",
                "Чтение",
                1,
                30074,
                "float",
                1,
                "BA DC",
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

        // This is the largest group: five names, ids 7 to 11, in one "float" descriptor with a
        // count of 5. Adding a name here means adding a matching element to all six lists and
        // raising the count.
        ids = listOf(7, 8, 9, 10, 11)
        names = listOf("mbr_tempInternal", "mbr_uncalibratedTemp", "mbr_tempInternalSaved", "mbr_vdda", "mbr_mainBatteryVolt")
        legal = listOf("", "", "", "", "")
        digvalues = listOf(-1, -1, -1, -1, -1)
        minvalues = listOf(-1.0, -1.0, -1.0, -1.0, -1.0)
        maxvalues = listOf(-1.0, -1.0, -1.0, -1.0, -1.0)
        listParams.add(
            ModbusModel(
                names,
                "INPUT",
                "Чтение",
                1,
                30062,
                "float",
                5,
                "BA DC",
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
