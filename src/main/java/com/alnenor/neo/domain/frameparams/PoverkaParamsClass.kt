/*
 * Builds the list of ModbusModel descriptors that a caller uses to read this group of named device
 * values, with one descriptor per value. createPoverkaParamsList parses its string argument once.
 * It then appends entries in a fixed order, each built in its own run block from one-element lists
 * of name, data-array position, unit, default, minimum and maximum. The only branch decides
 * whether the iv_atm entry is added. No state is kept between calls, so each call returns a new
 * list.
 */
package com.alnenor.neo.domain.frameparams

import com.alnenor.neo.domain.model.ModbusModel

/**
 * Has no fields, so instances carry nothing from one call to the next.
 */
class PoverkaParamsClass {
    /**
     * Returns 9 descriptors when isAtmMeas parses to 1 and 8 otherwise. Every descriptor passes
     * the same "Чтение" literal in its third argument.
     */
    fun createPoverkaParamsList(isAtmMeas: String): List<ModbusModel> {
        // Stays -1 when parsing fails: toInt throws NumberFormatException on empty, blank, decimal
        // or out-of-range text, and the empty catch swallows it, so iv_atm is left out. For
        // example "1" and "01" both give 1, while "1.0" or " 1" leave -1.
        var atmMeas = -1
        try {
            atmMeas = isAtmMeas.toInt()
        }catch (_:Exception){}

        // Entries are appended in the order of the blocks below, and the caller sees them in that
        // order. The listInt positions are not sorted (30 and 60 come before 3 and 4), so the list
        // index and the data-array position differ.
        val listParams = arrayListOf<ModbusModel>()

        //*******************************************************************************************************************************
        // mb_kimpC, -1 адрес в массиве данных, условное обозначение ""
        run {
            val listInt = listOf(-1) // позиция в массиве данных
            val listStr = listOf("mb_kimpC") // Поле в структуре
            val listStrUnit = listOf("")
            // mb_kimpC is the only entry with a real default and range (1 within 0.0..1000.0);
            // every later entry passes -1 and -1.0 for all three.
            val listDefaultVal = listOf(1)
            val listMinVal = listOf(0.0)
            val listMaxVal = listOf(1000.0)
            // The HOLDING address is the listed number minus 32, here 40061 - 32 = 40029. Like
            // every float or double entry in this list, it passes "BA DC", while Int16 entries
            // pass an empty string in that slot.
            listParams.add(
                ModbusModel(
                    listStr, "HOLDING", "Чтение", 1, 40061 - 32, "float", 1,
                    "BA DC", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }
        //*******************************************************************************************************************************
        // mb_pov_mode, 0 адрес в массиве данных, условное обозначение ""
        run {
            val listInt = listOf(0) // позиция в массиве данных
            val listStr = listOf("mb_pov_mode") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            listParams.add(
                ModbusModel(
                    listStr, "HOLDING", "Чтение", 1, 40085 - 32, "Int16", 1,
                    "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }

        //*******************************************************************************************************************************
        // mbr_povTimeCheck, 0 адрес в массиве данных, условное обозначение ""
        run {
            val listInt = listOf(0) // позиция в массиве данных
            val listStr = listOf("mbr_povTimeCheck") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            // Read from the INPUT group rather than HOLDING; the address follows the same rule,
            // 30267 - 32 = 30235.
            listParams.add(
                ModbusModel(
                    listStr, "INPUT", "Чтение", 1, 30267 - 32, "Int16", 1,
                    "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }

        //*******************************************************************************************************************************
        // mb_pov_state, 1 адрес в массиве данных, условное обозначение ""
        run {
            val listInt = listOf(1) // позиция в массиве данных
            val listStr = listOf("mb_pov_state") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            listParams.add(
                ModbusModel(
                    listStr, "HOLDING", "Чтение", 1, 40089 - 32, "Int16", 1,
                    "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }
        //******************************************************************************************************************************
        // mbr_povTimeElapsed, 2 адрес в массиве данных, условное обозначение ""
        run {
            val listInt = listOf(2) // позиция в массиве данных
            val listStr = listOf("mbr_povTimeElapsed") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            // A float like mb_kimpC, so it also carries "BA DC"; its address is 30174 - 32 =
            // 30142.
            listParams.add(
                ModbusModel(
                    listStr, "INPUT", "Чтение", 1, 30174 - 32,
                    "float", 1, "BA DC", listInt, null, null,
                    null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }
        //*******************************************************************************************************************************
        // iv_t, 30 адрес в массиве данных, условное обозначение "Т исп"
        run {
            val listInt = listOf(30) // позиция в массиве данных
            val listStr = listOf("iv_t") // Поле в структуре
            val listStrUnit = listOf("","")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            listParams.add(
                ModbusModel(
                    listStr, "INPUT", "Чтение", 1, 30182 - 32,
                    "float", 1, "BA DC", listInt, null, null,
                    null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }

        //*******************************************************************************************************************************
        // iv_atm, 60 адрес в массиве данных, условное обозначение "Ратм"
        if (atmMeas == 1) {
            // Added only when atmMeas is exactly 1. Because it sits between iv_t and mbr_vstStart,
            // its presence moves the list index of the last two entries up by one.
            val listInt = listOf(60) // позиция в массиве данных
            val listStr = listOf("iv_atm") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            // Unlike every other entry in this list, it passes 2 rather than 1 in the seventh
            // constructor argument; its address is 30259 - 32 = 30227.
            listParams.add(
                ModbusModel(
                    listStr, "INPUT", "Чтение", 1, 30259 - 32,
                    "float", 2, "BA DC", listInt, null, null,
                    null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }

        //*******************************************************************************************************************************
        // mbr_vstStart, 3 адрес в массиве данных, условное обозначение "V нч"
        run {
            val listInt = listOf(3) // позиция в массиве данных
            val listStr = listOf("mbr_vstStart") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            // mbr_vstStart and mbr_vstEnd are the only "double" entries. They pass "BA DC" like
            // the float ones, with addresses 30087 (30119 - 32) and 30138 (30170 - 32).
            listParams.add(
                ModbusModel(
                    listStr, "INPUT", "Чтение", 1, 30119 - 32,
                    "double", 1, "BA DC", listInt, null, null,
                    null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }

        //*******************************************************************************************************************************
        // mbr_vstEnd, 4 адрес в массиве данных, условное обозначение "V кч"
        run {
            val listInt = listOf(4) // позиция в массиве данных
            val listStr = listOf("mbr_vstEnd") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            listParams.add(
                ModbusModel(
                    listStr, "INPUT", "Чтение", 1, 30170 - 32,
                    "double", 1, "BA DC", listInt, null, null,
                    null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }
        // Returns the ArrayList built above, typed as List, so each call hands back a list of its
        // own.
        return listParams
    }
}
