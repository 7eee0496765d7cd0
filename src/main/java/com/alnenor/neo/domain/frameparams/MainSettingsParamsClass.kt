/*
 * Builds the ordered list of ModbusModel entries for the main settings screen, adapted to a board
 * version passed in as text. The one method parses that text and prepends an atm_pres entry only
 * for versions above 1. It then appends ten fixed entries in a set order and returns the list.
 * Several entries group consecutive fields under one starting register; in those, keysId, menuId
 * and the four trailing positional lists line up index by index, and their length equals
 * registersCount. Nothing is stored between calls.
 */
package com.alnenor.neo.domain.frameparams

import com.alnenor.neo.domain.model.ModbusModel

/**
 * Stateless; every call of createMainSettingsList starts from a new list.
 */
class MainSettingsParamsClass {
    /**
     * boardVers only has an effect if it parses as an Int; any other text behaves like a version
     * of 1 or lower.
     */
    fun createMainSettingsList(boardVers:String): List<ModbusModel> {
        val listParams = mutableListOf<ModbusModel>()


        // -1 is kept when parsing fails, and it fails the > 1 test below.
        var boardVerInt: Int= -1
        // toInt throws for text such as "", "2.0" or "abc" and for values outside the Int range.
        // The empty catch swallows the exception, so boardVerInt stays -1 and no error reaches the
        // caller.
        try {
            boardVerInt= boardVers.toInt()
        } catch (e: Exception) {  }
        // Worked cases: "2" gives 2, so atm_pres becomes element 0 and every later entry moves up
        // one index. "1" gives 1 and "x" gives -1, and both skip it.
        if (boardVerInt>1) {
            val model = ModbusModel(
                keysId = listOf("atm_pres"),
                memoryType = "HOLDING",
                optionName = "Чтение",
                slaveId = 1,
                register = 40108,
                dataType = "Int16",
                registersCount = 1,
                addInfo = "",
                menuId = listOf(-1),
                null,
                null,
                null,
                listOf(""),
                listOf(-1),
                listOf(-1.0),
                listOf(-1.0)
            )
            listParams.add(model)
        }

        // Six float fields start at register 40000, and keysId[i], menuId[i] and the trailing
        // lists match by index. For example, mb_p has menuId 1 with 1, 100.0 and 157.0, and
        // mb_ksgf has menuId 2 with 1, 0.9 and 1.1. The menuIds do not follow key order (1, 2, 5,
        // 7, 4, 6).
        var model = ModbusModel(
            keysId = listOf("mb_p", "mb_ksgf", "mb_terrMin", "mb_terrMax", "mb_tMin", "mb_tMax"),
            memoryType = "HOLDING",
            optionName = "Чтение",
            slaveId = 1,
            register = 40000,
            dataType = "float",
            registersCount = 6,
            addInfo = "BA DC",
            menuId = listOf(1, 2, 5, 7, 4, 6),
            null,
            null,
            null,
            listOf("", "", "", "", "", ""),
            listOf(1, 1, 1, 1, 1, 1),
            listOf(100.0, 0.9, -50.0, -50.0, -30.0, -30.0),
            listOf(157.0, 1.1, 60.0, 60.0, 60.0, 60.0)
        )
        listParams.add(model)

        // A single float at 40018 with trailing values 1, 0.0 and 400.0, like the float block
        // above rather than the -1 values of most Int16 entries.
        model = ModbusModel(
            keysId = listOf("mb_qcTerm"),
            memoryType = "HOLDING",
            optionName = "Чтение",
            slaveId = 1,
            register = 40018,
            dataType = "float",
            registersCount = 1,
            addInfo = "BA DC",
            menuId = listOf(3),
            null,
            null,
            null,
            listOf(""),
            listOf(1),
            listOf(0.0),
            listOf(400.0)
        )
        listParams.add(model)


        // Five Int16 fields from 40020. Each key gets its menuId by position in the list: 10, 8,
        // 9, 15, 16.
        model = ModbusModel(
            keysId = listOf(
                "mb_magnetOption",
                "mb_tOptionMin",
                "mb_tOptionMax",
                "mb_lcdAlwaysOn",
                "mb_lcdRotateOn"
            ),
            memoryType = "HOLDING",
            optionName = "Чтение",
            slaveId = 1,
            register = 40020,
            dataType = "Int16",
            registersCount = 5,
            addInfo = "",
            menuId = listOf(10, 8, 9,15,16),
            null,
            null,
            null,
            listOf("", "", "", "", ""),
            listOf(-1, -1, -1, -1, -1),
            listOf(-1.0, -1.0, -1.0, -1.0, -1.0),
            listOf(-1.0, -1.0, -1.0, -1.0, -1.0)
        )
        listParams.add(model)

        model = ModbusModel(
            keysId = listOf("mb_flowMin"),
            memoryType = "HOLDING",
            optionName = "Чтение",
            slaveId = 1,
            register = 40058,
            dataType = "Int16",
            registersCount = 1,
            addInfo = "",
            menuId = listOf(11),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        )
        listParams.add(model)

        // Two fields from 40016. From the trailing lists, mb_contractHour takes index 0 (0, 0.0,
        // 23.0) and mb_contractDay takes index 1 (0, 1.0, 31.0).
        model = ModbusModel(
            keysId = listOf("mb_contractHour","mb_contractDay"),
            memoryType = "HOLDING",
            optionName = "Чтение",
            slaveId = 1,
            register = 40016,
            dataType = "Int16",
            registersCount = 2,
            addInfo = "",
            menuId = listOf(12, 13),
            null,
            null,
            null,
            listOf("", ""),
            listOf(0, 0),
            listOf(0.0, 1.0),
            listOf(23.0, 31.0)
        )
        listParams.add(model)

        model = ModbusModel(
            keysId = listOf("mb_temperMeasTime"),
            memoryType = "HOLDING",
            optionName = "Чтение",
            slaveId = 1,
            register = 40039,
            dataType = "Int16",
            registersCount = 1,
            addInfo = "",
            menuId = listOf(14),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        )
        listParams.add(model)

        // Uses the same register 40044 as Vwk_nav in MainNavParamsClass, but passes an empty
        // addInfo where that entry passes "BA DC".
        model = ModbusModel(
            keysId = listOf("Vwk"),
            memoryType = "HOLDING",
            optionName = "Чтение",
            slaveId = 1,
            register = 40044,
            dataType = "Int16",
            registersCount = 1,
            addInfo = "",
            menuId = listOf(17),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        )
        listParams.add(model)

        model = ModbusModel(
            keysId = listOf("gasAnalizator"),
            memoryType = "HOLDING",
            optionName = "Чтение",
            slaveId = 1,
            register = 40078,
            dataType = "Int16",
            registersCount = 1,
            addInfo = "",
            menuId = listOf(18),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        )
        listParams.add(model)

        // The two STRING entries use registers 12 and 17 with dataType String, outside the 4xxxx
        // range of the HOLDING entries.
        model = ModbusModel(
            keysId = listOf("potrebName"),
            memoryType = "STRING",
            optionName = "Чтение",
            slaveId = 1,
            register = 12,
            dataType = "String",
            registersCount = 1,
            addInfo = "",
            menuId = listOf(19),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        )
        listParams.add(model)
        model = ModbusModel(
            keysId = listOf("potrebAddress"),
            memoryType = "STRING",
            optionName = "Чтение",
            slaveId = 1,
            register = 17,
            dataType = "String",
            registersCount = 1,
            addInfo = "",
            menuId = listOf(20),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        )
        listParams.add(model)

        // Holds 10 entries, or 11 when atm_pres was added first.
        return listParams
    }
}
