/*
 * Builds a fixed list of ten ModbusModel descriptors for values read from the "INPUT" area, each
 * labelled "Чтение" (Russian for "read"). The types are one "Int16" date-time entry, a "float"
 * group, a "double" group, single "float" and "double" values, three "Int32" values and two
 * "Int16" values. createCurrentSettingsList appends one descriptor per block. Each descriptor is
 * built from six parallel lists (ids, names, texts, intValues, minValues, maxValues) plus constant
 * arguments. The same local variables are reassigned before every block, so each descriptor keeps
 * the lists created for it.
 */
package com.alnenor.neo.domain.frameparams

import com.alnenor.neo.domain.model.ModbusModel

class CurrentSettingsParamsClass {
    /**
     * The result keeps the order of the add calls below. It is not sorted by id or by the number
     * in the 30000 range, so anything walking it sees cd_datetime first and valve_stateTime last.
     */
    fun createCurrentSettingsList(boardVers: String): List<ModbusModel> {
        lateinit var listParams: MutableList<ModbusModel>
        try {
            boardVers.toInt()
        } catch (e: Exception) {
        }


        listParams = ArrayList()
        // The six lists are parallel: element i of each describes the same value, so all six must
        // have the same length (1 here, 3 in the iv_t block). Each one is a var only because every
        // later block assigns new lists to it.
        var ids = listOf(1)
        var names = listOf("cd_datetime")
        var texts = listOf("")
        var intValues = listOf(-1)
        var minValues = listOf(-1.0)
        var maxValues = listOf(-1.0)
        listParams.add(
            ModbusModel(
                names,
                "INPUT",
                "Чтение",
                1,
                30040,
                "Int16",
                6,
                "",
                ids,
                null,
                null,
                null,
                texts,
                intValues,
                minValues,
                maxValues
            )
        )

        // Assigning new lists does not change the descriptor added above, since it still refers to
        // the lists it was given. This block puts three names (ids 6, 7, 8) into one "float"
        // descriptor with a count of 3.
        ids = listOf(6, 7, 8)
        names = listOf("iv_t", "iv_p", "iv_ksgf")
        texts = listOf("", "", "")
        intValues = listOf(-1, -1, -1)
        minValues = listOf(-1.0, -1.0, -1.0)
        maxValues = listOf(-1.0, -1.0, -1.0)
        listParams.add(
            ModbusModel(
                names,
                "INPUT",
                "Чтение",
                1,
                30150,
                "float",
                3,
                "BA DC",
                ids,
                null,
                null,
                null,
                texts,
                intValues,
                minValues,
                maxValues
            )
        )

        // Ids are not handed out in list order: this block carries 2 and 3 after the previous
        // block carried 6 to 8. An entry's position in the returned list therefore tells nothing
        // about its ids.
        ids = listOf(2, 3)
        names = listOf("vstall_ctr", "vsterrall_ctr")
        texts = listOf("", "")
        intValues = listOf(-1, -1)
        minValues = listOf(-1.0, -1.0)
        maxValues = listOf(-1.0, -1.0)
        listParams.add(
            ModbusModel(
                names,
                "INPUT",
                "Чтение",
                1,
                30764,
                "double",
                2,
                "BA DC",
                ids,
                null,
                null,
                null,
                texts,
                intValues,
                minValues,
                maxValues
            )
        )

        // Single-name blocks like this one pass a count of 1 and one-element lists. Adding a
        // second name means extending all six lists and raising the count to match.
        ids = listOf(5)
        names = listOf("iv_flowst")
        texts = listOf("")
        intValues = listOf(-1)
        minValues = listOf(-1.0)
        maxValues = listOf(-1.0)
        listParams.add(
            ModbusModel(
                names,
                "INPUT",
                "Чтение",
                1,
                30167,
                "float",
                1,
                "BA DC",
                ids,
                null,
                null,
                null,
                texts,
                intValues,
                minValues,
                maxValues
            )
        )

        // vall_ctr is declared "double" like the vstall_ctr group, while the single iv_flowst
        // block just above is "float".
        ids = listOf(4)
        names = listOf("vall_ctr")
        texts = listOf("")
        intValues = listOf(-1)
        minValues = listOf(-1.0)
        maxValues = listOf(-1.0)
        listParams.add(
            ModbusModel(
                names,
                "INPUT",
                "Чтение",
                1,
                30169,
                "double",
                1,
                "BA DC",
                ids,
                null,
                null,
                null,
                texts,
                intValues,
                minValues,
                maxValues
            )
        )

        // This and the next two blocks differ only in name, id and the 30000-range number; all
        // three are single "Int32" values with "BA DC".
        ids = listOf(11)
        names = listOf("iv_errors")
        texts = listOf("")
        intValues = listOf(-1)
        minValues = listOf(-1.0)
        maxValues = listOf(-1.0)
        listParams.add(
            ModbusModel(
                names,
                "INPUT",
                "Чтение",
                1,
                30160,
                "Int32",
                1,
                "BA DC",
                ids,
                null,
                null,
                null,
                texts,
                intValues,
                minValues,
                maxValues
            )
        )

        ids = listOf(12)
        names = listOf("mbr_storeErrorsSaved")
        texts = listOf("")
        intValues = listOf(-1)
        minValues = listOf(-1.0)
        maxValues = listOf(-1.0)
        listParams.add(
            ModbusModel(
                names,
                "INPUT",
                "Чтение",
                1,
                30072,
                "Int32",
                1,
                "BA DC",
                ids,
                null,
                null,
                null,
                texts,
                intValues,
                minValues,
                maxValues
            )
        )

        ids = listOf(9)
        names = listOf("mbr_electroPlomba")
        texts = listOf("")
        intValues = listOf(-1)
        minValues = listOf(-1.0)
        maxValues = listOf(-1.0)
        listParams.add(
            ModbusModel(
                names,
                "INPUT",
                "Чтение",
                1,
                30091,
                "Int32",
                1,
                "BA DC",
                ids,
                null,
                null,
                null,
                texts,
                intValues,
                minValues,
                maxValues
            )
        )

        // The last two blocks are "Int16" with "BA DC", unlike cd_datetime, which is "Int16" with
        // an empty string. Their ids, 13 and 14, are the highest used; no block uses id 10.
        ids = listOf(13)
        names = listOf("valve_state")
        texts = listOf("")
        intValues = listOf(-1)
        minValues = listOf(-1.0)
        maxValues = listOf(-1.0)
        listParams.add(
            ModbusModel(
                names,
                "INPUT",
                "Чтение",
                1,
                30211,
                "Int16",
                1,
                "BA DC",
                ids,
                null,
                null,
                null,
                texts,
                intValues,
                minValues,
                maxValues
            )
        )

        ids = listOf(14)
        names = listOf("valve_stateTime")
        texts = listOf("")
        intValues = listOf(-1)
        minValues = listOf(-1.0)
        maxValues = listOf(-1.0)
        listParams.add(
            ModbusModel(
                names,
                "INPUT",
                "Чтение",
                1,
                30231,
                "Int16",
                1,
                "BA DC",
                ids,
                null,
                null,
                null,
                texts,
                intValues,
                minValues,
                maxValues
            )
        )

        return listParams
    }
}
