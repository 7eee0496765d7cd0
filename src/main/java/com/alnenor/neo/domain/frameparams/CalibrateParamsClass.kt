/*
 * Builds the calibration read descriptors as six ModbusModel entries on slave 1, all with dataType
 * float. Five entries read INPUT registers, and the last reads HOLDING registers from 40080.
 * Within each entry, several keys share parallel lists of menu ids, string values, defaults and
 * bounds of equal length, and the count argument equals the number of keys. Entries are appended
 * in code order, and a new list is returned on each call.
 */
package com.alnenor.neo.domain.frameparams

import com.alnenor.neo.domain.model.ModbusModel

//калибровки

class CalibrateParamsClass {
    fun createSystemSettingsList(isFactory: Boolean): MutableList<ModbusModel> {

        val listParams = mutableListOf<ModbusModel>()

        // This and the other list variables are reassigned before each model, and each listOf
        // creates a new instance, so reassigning does not alter lists already handed to earlier
        // models.
        var id: List<Int>

        //температура внутренняя (холодного спая, вар-ты: некорректированная, некорректированная сохраненная, корректированная)
        var name = listOf(
            "mbr_tempInternal",
            "mbr_uncalibratedTemp",
            "mbr_tempInternalSaved")
        var intDefault: List<Int?> = listOf(-1, -1, -1)

        var minVal: List<Double?> = listOf(-1.0, -1.0, -1.0)

        var maxVal = listOf(-1.0, -1.0, -1.0)

        // Ids are listed in key order, so mbr_tempInternal is listed with 1, mbr_uncalibratedTemp
        // with 3 and mbr_tempInternalSaved with 2. When adding a key, keep the two lists aligned.
        id = listOf(1, 3, 2)
        var strValue = listOf("", "","")
        var launchModbusModel = ModbusModel(name, "INPUT", "Чтение", 1, 30062, "float", 3, "BA DC",
            id, null, null, null,
            strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        //температура внешняя корректированная (min/max)
        name = listOf(
            "mbr_calibratedTempUnlimited",
        )
        id = listOf(4)
        strValue = listOf("")
        intDefault = listOf(-1)
        minVal = listOf(-1.0)
        maxVal = listOf(-1.0)
        launchModbusModel = ModbusModel(name, "INPUT", "Чтение", 1, 30074, "float", 1, "BA DC",
            id, null, null, null,
            strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        //напряжение основной и резервной батарей (некалиброванное / калиброванное)
        name = listOf(
            "mainBatUnCalib",
            "resBatUnCalib",
            "mainBatCalib",
            "resBatCalib",
            )
        // The same interleaving is used here: mainBatUnCalib 5, resBatUnCalib 7, mainBatCalib 6,
        // resBatCalib 8.
        id = listOf(5, 7, 6, 8)
        strValue = listOf("", "", "", "")
        intDefault = listOf(-1, -1,-1, -1)
        minVal = listOf(-1.0, -1.0,-1.0, -1.0)
        maxVal = listOf(-1.0, -1.0, -1.0, -1.0)
        launchModbusModel = ModbusModel(name, "INPUT", "Чтение", 1, 30188, "float", 4, "BA DC",
            id, null, null, null,
            strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        //датчик ПД (мкВ, AD, Q)
        name = listOf(
            "mbr_uncal_flow",
            "mbr_cal_koef1",
            "mbr_uncal_koeff1"
            )
        // The keys are listed with 9, 12 and 11 in order. Id 10 goes to mbr_cal_flow in the next
        // entry at 30229.
        id = listOf(9, 12, 11)
        strValue = listOf("", "", "")
        intDefault = listOf(-1, -1, -1)
        minVal = listOf(-1.0, -1.0, -1.0)
        maxVal = listOf(-1.0,-1.0,-1.0)

        launchModbusModel = ModbusModel(name, "INPUT", "Чтение", 1, 30221, "float", 3, "BA DC",
            id, null, null, null,
            strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)

        //датчик ПД (мкВ, AD, Q) - calflow
        name = listOf(
            "mbr_cal_flow"
        )
        id = listOf(10)
        strValue = listOf("")
        intDefault = listOf(-1)
        minVal = listOf(-1.0)
        maxVal = listOf(-1.0)
        launchModbusModel = ModbusModel(name, "INPUT", "Чтение", 1, 30229, "float", 1, "BA DC",
            id, null, null, null,
            strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)


//        коэффициенты PtoC
        name = listOf(
            "fp1",
            "fc1",
            "fp2",
            "fc2",
            "fp3",
            "fc3",
            "fp4",
            "fc4",
            "fp5",
            "fc5",
            "fp6",
            "fc6",
            "fp7",
            "fc7"
        )
        // There are fourteen ids, one per key, stepping by 100, so fp1 is listed with 100 and fc7
        // with 1400.
        id = listOf(100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400)
        strValue = listOf("", "", "", "", "", "", "", "", "", "", "", "", "", "")
        intDefault = listOf(-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1)
        minVal = listOf(-1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0)
        maxVal = listOf(-1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0)

        // This is the only HOLDING entry in this list, and its count of 14 matches its fourteen
        // keys, the largest group here.
        launchModbusModel = ModbusModel(name, "HOLDING", "Чтение", 1, 40080, "float", 14, "BA DC",
            id, null, null, null, strValue, intDefault, minVal, maxVal)
        listParams.add(launchModbusModel)




        return listParams
    }
}
