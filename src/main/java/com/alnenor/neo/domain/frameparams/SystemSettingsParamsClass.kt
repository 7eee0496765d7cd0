/*
 * Builds, on each call, a new list of ModbusModel read entries for system settings values, with
 * the entries chosen by a firmware version string and a factory flag. A version number of 65555 or
 * above puts one extra entry at the front of the list. The common entries come next, and the
 * factory-only entries are added last when isFactory is true. No state is kept between calls, so
 * calls can happen in any order.
 */
package com.alnenor.neo.domain.frameparams

import com.alnenor.neo.domain.model.ModbusModel

// CreateSystemSettingsList
class SystemSettingsParamsClass {
    /**
     * The list size depends on the inputs: 8 entries when isFactory is false and the version is
     * below 65555, and 20 entries when isFactory is true and the version is 65555 or higher.
     */
    fun createSystemSettingsList(isFactory: Boolean,fwVers: String): List<ModbusModel> {
    // The version stays -1 when fwVers cannot be parsed as a whole number, so the version-gated
    // entry is then left out.
    var fw = -1
    // For example, "65555" parses to 65555, and that entry is added. Strings such as "1.2" or ""
    // throw NumberFormatException, which is caught and ignored, so fw stays -1.
    try{
    fw = fwVers.toInt()    }
    catch (ex: Exception){}
//        для версий от 65555 дополнительно читаем регистр reset_pass_post_eanble
        val list = mutableListOf<ModbusModel>()
        // This is the only entry gated by version, and it is added before everything else so that
        // it leads the list.
        if(fw>=65555)
        list.add(ModbusModel(listOf("reset_pass_post_eanble"),"HOLDING", "Чтение", 0x01, 40129,"Int16",1,"",listOf(0),null, null, null, listOf(""),listOf(-1), listOf(-1.0), listOf(-1.0)))
        list.add(ModbusModel(listOf("mb_calResist"),"HOLDING", "Чтение", 0x01, 40042,"float",1,"BA DC",listOf(1),null, null, null, listOf(""),listOf(1), listOf(1300.0), listOf(1700.0)))
        list.add(ModbusModel(listOf("mb_kimpC"),"HOLDING", "Чтение", 0x01, 40029,"float",1,"BA DC",listOf(2),null, null, null, listOf(""),listOf(1), listOf(0.0), listOf(1000.0)))
        list.add(ModbusModel(listOf("mb_tempInternalOffset"),"HOLDING", "Чтение", 0x01, 40047,"float",1,"BA DC",listOf(10),null, null, null, listOf(""),listOf(1), listOf(-10.0), listOf(10.0)))
        // One entry can cover several consecutive values: kimpA and kimpB share address 40025.
        // Each per-name list holds two items, and their positions match the order of the names.
        list.add(ModbusModel(listOf("kimpA","kimpB"),"HOLDING", "Чтение", 0x01, 40025,"float",2,"BA DC",listOf(4,5),null, null, null, listOf("",""),listOf(1,1), listOf(-1000.0,-1000.0), listOf(1000.0,1000.0)))
        list.add(ModbusModel(listOf("mb_valveType"),"HOLDING", "Чтение", 0x01, 40060,"Int16",1,"",listOf(8),null, null, null, listOf(""),listOf(-1), listOf(-1.0), listOf(-1.0)))
        list.add(ModbusModel(listOf("mb_valvePol"),"HOLDING", "Чтение", 0x01, 40061,"Int16",1,"",listOf(9),null, null, null, listOf(""),listOf(-1), listOf(-1.0), listOf(-1.0)))
            list.add(ModbusModel(listOf("mb_timerKlapan"),"HOLDING", "Чтение", 0x01, 40117,"Int16",1,"",listOf(9),null, null, null, listOf(""),listOf(0), listOf(0.0), listOf(3600.0)))
        list.add(ModbusModel(listOf("mb_bat0znach","mb_bat10znach"),"HOLDING", "Чтение", 0x01, 40118,"float",2,"BA DC", listOf(9,9),null, null, null, listOf(""),listOf(1,1), listOf(1.0,1.0), listOf(3.6,3.6)))
        // Factory-only entries are appended after all the common ones, so the common entries keep
        // the same positions whether or not the flag is set.
        if(isFactory) {
            list.add(ModbusModel(
                listOf("mb_rtcDiff"),
                "HOLDING",
                "Чтение",
                0x01,
                40071,
                "float",
                1,
                "BA DC",
                listOf(11),
                null,
                null,
                null,
                listOf(""),
                listOf(1),
                listOf(0.0),
                listOf(515.0)
            )
            )
            list.add(ModbusModel(listOf("cal_koeff_new"), "HOLDING", "Чтение", 0x01, 40079, "Int16", 1, "", listOf(3), null, null, null, listOf(""), listOf(-1), listOf(-1.0), listOf(-1.0)))
            list.add(ModbusModel(listOf("mb_serialNum"), "HOLDING", "Чтение", 0x01, 40035, "UInt32", 3, "BA DC", listOf(6), null, null, null, listOf(""), listOf(0), listOf(0.0), listOf(999999999.0)))
            list.add(ModbusModel(listOf("mb_ctrType"), "HOLDING", "Чтение", 0x01, 40049, "Int16", 1, "", listOf(7), null, null, null, listOf(""), listOf(-1), listOf(-1.0), listOf(-1.0)))
            list.add(ModbusModel(listOf("maxBatteryCap","tokBase","tokDisp","tokBleActive"),"HOLDING", "Чтение", 0x01, 40063,"float",4,"BA DC", listOf(17,12,13,15),null, null, null, listOf("","","",""),listOf(1,1,1,1), listOf(1000000.0,0.0,0.0,0.0), listOf(17000000.0,1000.0,1000.0,50000.0)))
            list.add(ModbusModel(listOf("tokBleSleep"),"HOLDING", "Чтение", 0x01, 40073,"float",1,"BA DC",listOf(14),null, null, null, listOf(""),listOf(1), listOf(0.0), listOf(50000.0)))
            list.add(ModbusModel(listOf("gprsMaxSendCount"),"HOLDING", "Чтение", 0x01, 40062,"Int16",1,"",listOf(16),null, null, null, listOf(""),listOf(0), listOf(0.0), listOf(15000.0)))
            list.add(ModbusModel(listOf("flowMin","flowMax"),"HOLDING", "Чтение", 0x01, 40031,"float",2,"BA DC", listOf(18,19),null, null, null, listOf("",""),listOf(1,1), listOf(0.0,0.0), listOf(400.0,400.0)))
            list.add(ModbusModel(listOf("flowSense"),"HOLDING", "Чтение", 0x01, 40037,"float",1,"BA DC",listOf(17),null, null, null, listOf(""),listOf(1), listOf(0.0), listOf(400.0)))
            // These last two entries read INPUT registers, while every entry before them reads
            // HOLDING registers.
            list.add(ModbusModel(listOf("lic_state"),"INPUT", "Чтение", 0x01, 30060,"Int16",1,"BA DC", listOf(20),null, null, null, listOf(""),listOf(-1), listOf(-1.0), listOf(-1.0)))
            list.add(ModbusModel(listOf("reg_code"),"INPUT", "Чтение", 0x01, 10000,"UInt32",5,"BA DC", listOf(21),null, null, null, listOf(""),listOf(-1), listOf(-1.0), listOf(-1.0)))
        }
        // The mutable list is returned typed as read-only List, and a new list is built on every
        // call.
        return  list
    }
}
