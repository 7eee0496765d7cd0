/*
 * Builds a fixed, ordered list of ModbusModel entries for the main navigation screen. A single
 * method creates a new mutable list on each call, constructs one ModbusModel at a time, appends
 * it, and returns the list typed as List. No state is kept between calls, so each call yields the
 * same 13 entries in the same order. In every entry, menuId and the four trailing positional lists
 * have one element per key in keysId. Most entries have one key; the version entry at the end has
 * two.
 */
package com.alnenor.neo.domain.frameparams

import com.alnenor.neo.domain.model.ModbusModel

/**
 * Has no fields and only hosts createList, so every instance gives the same result.
 */
class MainNavParamsClass {
    /**
     * Every entry uses slaveId 1 and the same optionName. Entries differ in key, memoryType,
     * register, dataType and registersCount; for example, the first reads one Int16 from HOLDING
     * register 40108.
     */
    fun createList(): List<ModbusModel> {
        // Local to the call, so two calls never share or modify the same list.
        val listParams = mutableListOf<ModbusModel>()

        // model is a var that is reassigned before each add. add keeps the object that was passed
        // in, so pointing the variable at a new ModbusModel afterwards leaves the earlier entries
        // unchanged.
        var model = ModbusModel(
            keysId = listOf("atm_pres_main_nav"),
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
        model = ModbusModel(
            keysId = listOf("cal_koeff_new_main_nav"),
            memoryType = "HOLDING",
            optionName = "Чтение",
            slaveId = 1,
            register = 40079,
            dataType = "Int16",
            registersCount = 1,
            addInfo = "",
            menuId = listOf(3),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        )
        listParams.add(model)

        // INPUT entries here use 3xxxx registers (30220, 30135, 30136, 30131, 30095, 30050).
        // HOLDING entries use 4xxxx registers, except auth_user_group_main_nav at 8022.
        model = ModbusModel(
            keysId = listOf("hv_main_nav"),
            memoryType = "INPUT",
            optionName = "Чтение",
            slaveId = 1,
            register = 30220,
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


        model = ModbusModel(
            keysId = listOf("auth_user_group_main_nav"),
            memoryType = "HOLDING",
            optionName = "Чтение",
            slaveId = 1,
            register = 8022,
            dataType = "Int16",
            registersCount = 1,
            addInfo = "",
            menuId = listOf(1),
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
            keysId = listOf("mbr_ctrType_main_nav"),
            memoryType = "INPUT",
            optionName = "Чтение",
            slaveId = 1,
            register = 30135,
            dataType = "Int16",
            registersCount = 1,
            addInfo = "",
            menuId = listOf(2),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        )
        listParams.add(model)
        // addInfo is "BA DC" for this entry, mbr_vbatOst_main_nav, Vwk_nav, proc_id_nav and the
        // version entry; every other entry passes an empty string.
        model = ModbusModel(
            keysId = listOf("mbr_serialNum_main_nav"),
            memoryType = "INPUT",
            optionName = "Чтение",
            slaveId = 1,
            register = 30136,
            dataType = "UInt32",
            registersCount = 1,
            addInfo = "BA DC",
            menuId = listOf(3),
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
            keysId = listOf("mbr_vbatOst_main_nav"),
            memoryType = "INPUT",
            optionName = "Чтение",
            slaveId = 1,
            register = 30131,
            dataType = "float",
            registersCount = 1,
            addInfo = "BA DC",
            menuId = listOf(4),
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
            keysId = listOf("Vwk_nav"),
            memoryType = "HOLDING",
            optionName = "Чтение",
            slaveId = 1,
            register = 40044,
            dataType = "Int16",
            registersCount = 1,
            addInfo = "BA DC",
            menuId = listOf(5),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        )
        listParams.add(model)
        // memoryType STRING pairs with register 18 and dataType String, a number far below the
        // 3xxxx and 4xxxx ranges of the INPUT and HOLDING entries.
        model = ModbusModel(
            keysId = listOf("imei_nav"),
            memoryType = "STRING",
            optionName = "Чтение",
            slaveId = 1,
            register = 18,
            dataType = "String",
            registersCount = 1,
            addInfo = "",
            menuId = listOf(6),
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
            keysId = listOf("proc_id_nav"),
            memoryType = "INPUT",
            optionName = "Чтение",
            slaveId = 1,
            register = 30095,
            dataType = "Int32",
            registersCount = 3,
            addInfo = "BA DC",
            menuId = listOf(7),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        )
        listParams.add(model)

        // The only entry here whose last three lists are not all -1: it passes 0, 0.0 and 23.0.
        // MainSettingsParamsClass passes the same three values for mb_contractHour at the same
        // register 40016.
        model = ModbusModel(
            keysId = listOf("mb_contractHour_nav"),
            memoryType = "HOLDING",
            optionName = "Чтение",
            slaveId = 1,
            register = 40016,
            dataType = "Int16",
            registersCount = 1,
            addInfo = "",
            menuId = listOf(8),
            null,
            null,
            null,
            listOf(""),
            listOf(0),
            listOf(0.0),
            listOf(23.0)
        )
        listParams.add(model)
        // The only COILS entry, read as bool from address 4010.
        model = ModbusModel(
            keysId = listOf("mb_test_disp_nav"),
            memoryType = "COILS",
            optionName = "Чтение",
            slaveId = 1,
            register = 4010,
            dataType = "bool",
            registersCount = 1,
            addInfo = "",
            menuId = listOf(9),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        )
        listParams.add(model)
        // One entry carries two keys, with registersCount 2 and two elements in every parallel
        // list. Index 0 belongs to mbr_fullVersion_nav (menuId 1) and index 1 to
        // mbr_verionDate_nav (menuId 2).
        model = ModbusModel(
            keysId = listOf("mbr_fullVersion_nav","mbr_verionDate_nav"),
            memoryType = "INPUT",
            optionName = "Чтение",
            slaveId = 1,
            register = 30050,
            dataType = "Int32",
            registersCount = 2,
            addInfo = "BA DC",
            menuId = listOf(1,2),
            null,
            null,
            null,
            listOf("", ""),
            listOf(-1, -1),
            listOf(-1.0, -1.0),
            listOf(-1.0, -1.0)
        )
        listParams.add(model)
        // Returns the same MutableList object built above, exposed through the read-only List
        // type.
        return listParams
    }

}
