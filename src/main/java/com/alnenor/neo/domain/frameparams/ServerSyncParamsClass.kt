/*
 * Builds the list of ModbusModel descriptors a caller reads for this group of values, and the set
 * depends on a version number passed as text. createServerParamsList parses fwVers once and
 * appends eleven fixed entries. It adds four more only when the parsed version is above 65552,
 * then appends seven fixed entries and returns the list. Each entry is built in its own run block
 * from one-element lists of name, data-array position, unit, default, minimum and maximum, and
 * each passes the same "Чтение" literal. No state survives a call.
 */
package com.alnenor.neo.domain.frameparams

import com.alnenor.neo.domain.model.ModbusModel

/**
 * Has no fields and no constructor parameters, so instances carry nothing between calls.
 */
class ServerSyncParamsClass {


    /**
     * Returns 18 descriptors when the version test fails and 22 when it passes. Entries use the
     * kinds INPUT, HOLDING and STRING with the types Int16, Int32 and String.
     */
    fun createServerParamsList(fwVers: String): List<ModbusModel> {
        // Stays -1 when fwVers is not a plain decimal Int: toInt throws NumberFormatException for
        // empty text, spaces, a decimal point or a value beyond Int range, and the empty catch
        // ignores it. -1 fails the vers > 65552 test, so unparseable input yields the shorter
        // 18-entry list.
        var vers = -1
        try {
            vers = fwVers.toInt()
        } catch (_: Exception) {
        }

        // Append order is the order the caller sees. The version-dependent block sits in the
        // middle, so the indices of every entry after it depend on the version.
        val listParams = arrayListOf<ModbusModel>()

        //*******************************************************************************************************************************
        // mbr_gprsWorking, 1 адрес в массиве данных, условное обозначение ""
        run {
            val listInt = listOf(1) // позиция в массиве данных
            val listStr = listOf("mbr_gprsWorking") // Поле в структуре
            val listStrUnit = listOf("")
            // Every entry in this list passes -1 as default and -1.0 as minimum and maximum.
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            // The INPUT address is the listed number minus 32, here 30165 - 32 = 30133. Every
            // Int16 entry in this list passes an empty string in the slot where Int32 entries pass
            // "BA DC".
            listParams.add(
                ModbusModel(
                    listStr, "INPUT", "Чтение", 1, 30165 - 32, "Int16", 1,
                    "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }

        //*******************************************************************************************************************************
        // mbr_gprsErrors, 2 адрес в массиве данных, условное обозначение ""
        run {
            val listInt = listOf(2) // позиция в массиве данных
            val listStr = listOf("mbr_gprsErrors") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            // 30093 - 32 = 30061. The addresses do not ascend (30133, then 30061, then 30049 for
            // the next entry), so list order is not register order.
            listParams.add(
                ModbusModel(
                    listStr, "INPUT", "Чтение", 1, 30093 - 32, "Int16", 1,
                    "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }

        //*******************************************************************************************************************************
        // mbr_gprsSignalLevelMid, 3 адрес в массиве данных, условное обозначение ""
        run {
            val listInt = listOf(3) // позиция в массиве данных
            val listStr = listOf("mbr_gprsSignalLevelMid") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            listParams.add(
                ModbusModel(
                    listStr, "INPUT", "Чтение", 1, 30081 - 32, "Int16", 1,
                    "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }

        //*******************************************************************************************************************************
        // simBalance, 4 адрес в массиве данных, условное обозначение ""
        run {
            val listInt = listOf(4) // позиция в массиве данных
            val listStr = listOf("simBalance") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            // First STRING entry. Its address 23 is passed as is, without the minus-32 step used
            // for INPUT and HOLDING entries, and it has type "String" with an empty string in the
            // "BA DC" slot.
            listParams.add(
                ModbusModel(
                    listStr, "STRING", "Чтение", 1, 23, "String", 1,
                    "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }
        //*******************************************************************************************************************************
        // mbr_gprsState, 5 адрес в массиве данных, условное обозначение ""
        run {
            val listInt = listOf(5) // позиция в массиве данных
            val listStr = listOf("mbr_gprsState") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            listParams.add(
                ModbusModel(
                    listStr, "INPUT", "Чтение", 1, 30086 - 32, "Int16", 1,
                    "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }

        //*******************************************************************************************************************************
        // mbr_gprsPlanNeo, 6 адрес в массиве данных, условное обозначение ""
        run {
            // mbr_gprsPlanNeo and mbr_gprsPlanCntNeo share data-array position 6 while reading
            // adjacent addresses 30148 and 30149 (30180 - 32, 30181 - 32). The Mqtt pair at
            // position 8 (30218, 30219) and the GasCloud pair at position 10 (30238, 30239) follow
            // the same pattern.
            val listInt = listOf(6) // позиция в массиве данных
            val listStr = listOf("mbr_gprsPlanNeo") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            listParams.add(
                ModbusModel(
                    listStr, "INPUT", "Чтение", 1, 30180 - 32, "Int16", 1,
                    "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }

        //*******************************************************************************************************************************
        // mbr_gprsPlanCntNeo, 6 адрес в массиве данных, условное обозначение ""
        run {
            val listInt = listOf(6) // позиция в массиве данных
            val listStr = listOf("mbr_gprsPlanCntNeo") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            listParams.add(
                ModbusModel(
                    listStr, "INPUT", "Чтение", 1, 30181 - 32, "Int16", 1,
                    "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }

        //*******************************************************************************************************************************
        // mbr_srv_nextts, 7 адрес в массиве данных, условное обозначение ""
        run {
            val listInt = listOf(7) // позиция в массиве данных
            val listStr = listOf("mbr_srv_nextts") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            // First Int32 entry: 30178 - 32 = 30146, just below the Neo pair at 30148. The Int32
            // entries are mbr_srv_nextts, mbr_srv_nexttsMqtt and mbr_srv_nexttsGasCloud, and all
            // three pass "BA DC".
            listParams.add(
                ModbusModel(
                    listStr, "INPUT", "Чтение", 1, 30178 - 32, "Int32", 1,
                    "BA DC", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }

        //*******************************************************************************************************************************
        // mbr_gprsPlanMqtt, 8 адрес в массиве данных, условное обозначение ""
        run {
            val listInt = listOf(8) // позиция в массиве данных
            val listStr = listOf("mbr_gprsPlanMqtt") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            listParams.add(
                ModbusModel(
                    listStr, "INPUT", "Чтение", 1, 30250 - 32, "Int16", 1,
                    "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }

        //*******************************************************************************************************************************
        // mbr_gprsPlanCntMqtt, 8 адрес в массиве данных, условное обозначение ""
        run {
            val listInt = listOf(8) // позиция в массиве данных
            val listStr = listOf("mbr_gprsPlanCntMqtt") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            listParams.add(
                ModbusModel(
                    listStr, "INPUT", "Чтение", 1, 30251 - 32, "Int16", 1,
                    "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }

        //*******************************************************************************************************************************
        // mbr_srv_nexttsMqtt, 9 адрес в массиве данных, условное обозначение ""
        run {
            val listInt = listOf(9) // позиция в массиве данных
            val listStr = listOf("mbr_srv_nexttsMqtt") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            // 30248 - 32 = 30216, two below the Mqtt pair at 30218 and 30219.
            listParams.add(
                ModbusModel(
                    listStr, "INPUT", "Чтение", 1, 30248 - 32, "Int32", 1,
                    "BA DC", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }

        // The comparison is strict: a parsed version of exactly 65552 gets no extra entries, 65553
        // does, and -1 from a failed parse never does. When true, the four entries below take list
        // indices 11 to 14 and push sendNeo and everything after it along by four.
        if (vers > 65552) {
            //*******************************************************************************************************************************
            // mbr_gprsPlanGasCloud, 10 адрес в массиве данных, условное обозначение ""
            run {
                val listInt = listOf(10) // позиция в массиве данных
                val listStr = listOf("mbr_gprsPlanGasCloud") // Поле в структуре
                val listStrUnit = listOf("")
                val listDefaultVal = listOf(-1)
                val listMinVal = listOf(-1.0)
                val listMaxVal = listOf(-1.0)
                listParams.add(
                    ModbusModel(
                        listStr, "INPUT", "Чтение", 1, 30270 - 32, "Int16", 1,
                        "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                    )
                )
            }

            //*******************************************************************************************************************************
            // mbr_gprsPlanCntGasCloud, 10 адрес в массиве данных, условное обозначение ""
            run {
                // Shares position 10 with mbr_gprsPlanGasCloud; both exist only in the longer
                // list.
                val listInt = listOf(10) // позиция в массиве данных
                val listStr = listOf("mbr_gprsPlanCntGasCloud") // Поле в структуре
                val listStrUnit = listOf("")
                val listDefaultVal = listOf(-1)
                val listMinVal = listOf(-1.0)
                val listMaxVal = listOf(-1.0)
                listParams.add(
                    ModbusModel(
                        listStr, "INPUT", "Чтение", 1, 30271 - 32, "Int16", 1,
                        "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                    )
                )
            }

            //*******************************************************************************************************************************
            // mbr_srv_nexttsGasCloud, 11 адрес в массиве данных, условное обозначение ""
            run {
                val listInt = listOf(11) // позиция в массиве данных
                val listStr = listOf("mbr_srv_nexttsGasCloud") // Поле в структуре
                val listStrUnit = listOf("")
                val listDefaultVal = listOf(-1)
                val listMinVal = listOf(-1.0)
                val listMaxVal = listOf(-1.0)
                // 30268 - 32 = 30236, two below the GasCloud pair, in the same layout as the other
                // two Int32 entries sit below their pairs.
                listParams.add(
                    ModbusModel(
                        listStr, "INPUT", "Чтение", 1, 30268 - 32, "Int32", 1,
                        "BA DC", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                    )
                )
            }

//*******************************************************************************************************************************
// sendGasCloud, 21 адрес в массиве данных, условное обозначение ""
            run {
                val listInt = listOf(21) // позиция в массиве данных
                val listStr = listOf("sendGasCloud") // Поле в структуре
                val listStrUnit = listOf("")
                val listDefaultVal = listOf(-1)
                val listMinVal = listOf(-1.0)
                val listMaxVal = listOf(-1.0)
                // The only HOLDING entry inside the version block: 40160 - 32 = 40128, while the
                // unconditional sendNeo and sendMqtt use 40076 and 40077.
                listParams.add(
                    ModbusModel(
                        listStr, "HOLDING", "Чтение", 1, 40160 - 32, "Int16", 1,
                        "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                    )
                )
            }

        }

        //*******************************************************************************************************************************
// sendNeo, 9 адрес в массиве данных, условное обозначение ""
        run {
            val listInt = listOf(9) // позиция в массиве данных
            val listStr = listOf("sendNeo") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            // Always added; its list index is 11 in the shorter list and 15 in the longer one.
            listParams.add(
                ModbusModel(
                    listStr, "HOLDING", "Чтение", 1, 40108 - 32, "Int16", 1,
                    "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }

//*******************************************************************************************************************************
// sendMqtt, 11 адрес в массиве данных, условное обозначение ""
        run {
            // 40109 - 32 = 40077, the address right after sendNeo; both are Int16 HOLDING entries
            // with an empty string in the "BA DC" slot.
            val listInt = listOf(11) // позиция в массиве данных
            val listStr = listOf("sendMqtt") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            listParams.add(
                ModbusModel(
                    listStr, "HOLDING", "Чтение", 1, 40109 - 32, "Int16", 1,
                    "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }

//*******************************************************************************************************************************
// serverLog, 12 адрес в массиве данных, условное обозначение ""
        run {
            val listInt = listOf(12) // позиция в массиве данных
            val listStr = listOf("serverLog") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            // A STRING entry like simBalance, with its address taken literally. The STRING
            // addresses across this list are 23, 25, 63, 68 and 69.
            listParams.add(
                ModbusModel(
                    listStr, "STRING", "Чтение", 1, 25, "String", 1,
                    "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }
//*******************************************************************************************************************************
// modemStat, 13 адрес в массиве данных, условное обозначение ""
        run {
            val listInt = listOf(13) // позиция в массиве данных
            val listStr = listOf("modemStat") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            // Reads STRING address 63, again passed without the minus-32 step.
            listParams.add(
                ModbusModel(
                    listStr, "STRING", "Чтение", 1, 63, "String", 1,
                    "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }
//*******************************************************************************************************************************
// pitanieOwibka, 14 адрес в массиве данных, условное обозначение ""
        run {
            val listInt = listOf(14) // позиция в массиве данных
            val listStr = listOf("pitanieOwibka") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            // The only INPUT entry after the version block; 30264 - 32 = 30232.
            listParams.add(
                ModbusModel(
                    listStr, "INPUT", "Чтение", 1, 30264 - 32, "Int16", 1,
                    "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }
//*******************************************************************************************************************************
// ipAddress, 15 адрес в массиве данных, условное обозначение ""
        run {
            val listInt = listOf(15) // позиция в массиве данных
            val listStr = listOf("ipAddress") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            // ipAddress and mqttReason read the adjacent STRING addresses 68 and 69.
            listParams.add(
                ModbusModel(
                    listStr, "STRING", "Чтение", 1, 68, "String", 1,
                    "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }

        //*******************************************************************************************************************************
// mqttReason, 16 адрес в массиве данных, условное обозначение ""
        run {
            val listInt = listOf(16) // позиция в массиве данных
            val listStr = listOf("mqttReason") // Поле в структуре
            val listStrUnit = listOf("")
            val listDefaultVal = listOf(-1)
            val listMinVal = listOf(-1.0)
            val listMaxVal = listOf(-1.0)
            listParams.add(
                ModbusModel(
                    listStr, "STRING", "Чтение", 1, 69, "String", 1,
                    "", listInt, null, null, null, listStrUnit, listDefaultVal, listMinVal, listMaxVal
                )
            )
        }

        // Returns the ArrayList as List: 18 entries by default and 22 when the version block ran,
        // ending with mqttReason either way.
        return listParams
    }
}
