/*
 * Builds the list of ModbusModel descriptors for the statistics readout, with one extra entry that
 * depends on a firmware version string. The version text is first parsed to an Int, and any parse
 * failure leaves -1, which only affects the single gated entry at the end. Entries are added in a
 * fixed order: date and identity fields, status and statistics counters, battery and temperature
 * floats, the dep* fields, version fields that reuse the software list's addresses under other
 * codes, two STRING entries, then the gated one. Every descriptor has -1 defaults and bounds, and
 * each call returns a new mutable list.
 */
package com.alnenor.neo.domain.frameparams

import com.alnenor.neo.domain.model.ModbusModel

class StatsParamsClass {

    /**
     * fwVers is only used by the version check at the end, so the result has 22 entries when the
     * parsed version reaches the threshold and 21 otherwise.
     */
    fun createStatsParamsList(fwVers: String) : MutableList<ModbusModel>
    {

        // The fallback -1 is below the threshold checked later, so the gated entry is left out
        // when parsing fails.
        var vers = -1
        // toInt throws NumberFormatException on empty text, non-digit text such as "1.0.5", or a
        // value outside Int range, and the catch keeps -1 for all of these; a leading minus still
        // parses to a negative number, which is also below the threshold.
        try {
             vers = fwVers.toInt()
        } catch (e: Exception)
        {
            // non-numeric firmware version: keep -1
        }

        // Inside apply each add call targets the new list, so the call order here is the order of
        // the returned list. Each Int16 and STRING entry has an empty orderType, and each wider
        // type (Int32, UInt32, float, double) uses "BA DC".
        val list : MutableList<ModbusModel> = mutableListOf<ModbusModel>().apply {

                // This is the first of three identity entries that use negative codes (-3, -2,
                // -1), while all other entries use positive codes. paramDataLength 6 covers a
                // single name here, unlike the grouped entries below, where the length equals the
                // number of names.
                add(ModbusModel(
                    paramName = listOf("cd_datetime"),
                    paramType = "INPUT",
                    typeRequest = "Чтение",
                    unit_id = 1.toByte(),
                    paramAddres = 30040,
                    paramDataType = "Int16",
                    paramDataLength = 6,
                    orderType = "",
                    paramCode = listOf(-3),
                    paramDescription = listOf(""),
                    paramDefaultVal = listOf(-1),
                    paramMinVal = listOf(-1.0),
                    paramMaxVal = listOf(-1.0)
                ))

            // One Int16 value at 30135 with code -2.
            add(ModbusModel(
                paramName = listOf("mbr_ctrType"),
                paramType = "INPUT",
                typeRequest = "Чтение",
                unit_id = 1.toByte(),
                paramAddres = 30135,
                paramDataType = "Int16",
                paramDataLength = 1,
                orderType = "",
                paramCode = listOf(-2),
                paramDescription = listOf(""),
                paramDefaultVal = listOf(-1),
                paramMinVal = listOf(-1.0),
                paramMaxVal = listOf(-1.0)
            ))

            // UInt32 is the only unsigned type in this list, and it is read with a length of 1 and
            // byte order BA DC; code -1.
            add(ModbusModel(
                paramName = listOf("mbr_serialNum"),
                paramType = "INPUT",
                typeRequest = "Чтение",
                unit_id = 1.toByte(),
                paramAddres = 30136,
                paramDataType = "UInt32",
                paramDataLength = 1,
                orderType = "BA DC",
                paramCode = listOf(-1),
                paramDescription = listOf(""),
                paramDefaultVal = listOf(-1),
                paramMinVal = listOf(-1.0),
                paramMaxVal = listOf(-1.0)
            ))


                // Code 17 belongs to this entry in this list, while the software list gives 17 to
                // lteVersion; here lteVersion uses 34.
                add(ModbusModel(
                    paramName = listOf("mbr_powerBoosterFailed"),
                    paramType = "INPUT",
                    typeRequest = "Чтение",
                    unit_id = 1.toByte(),
                    paramAddres = 30085,
                    paramDataType = "Int16",
                    paramDataLength = 1,
                    orderType = "",
                    paramCode = listOf(17),
                    paramDescription = listOf(""),
                    paramDefaultVal = listOf(-1),
                    paramMinVal = listOf(-1.0),
                    paramMaxVal = listOf(-1.0)
                ))

                // Eight Int32 values are read as one block starting at 30107, and paramDataLength
                // 8 equals the name count. paramCode follows paramName position by position, so
                // mbr_stats_gprsSendCount gets 16 and mbr_stats_timeGprs gets 13. Because the
                // codes are not in sequence, any reordering must move the name and its code
                // together, and the same goes for the description, default and bound lists.
                add(ModbusModel(
                    paramName =
                        listOf(
                            "mbr_stats_gprsSendCount",
                            "mbr_stats_timeDispNewBat",
                            "mbr_stats_timeGprsNewBat",
                            "mbr_stats_timeUsbNewBat",
                            "mbr_stats_gprsSendErr",
                            "mbr_stats_gprsSendOk",
                            "mbr_stats_timeDisp",
                            "mbr_stats_timeGprs"
                        ),
                    paramType = "INPUT",
                    typeRequest = "Чтение",
                    unit_id = 1.toByte(),
                    paramAddres = 30107,
                    paramDataType = "Int32",
                    paramDataLength = 8,
                    orderType = "BA DC",
                    paramCode = listOf(16, 10, 12, 6, 15, 14, 11, 13),
                    paramDescription = listOf("",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""),
                    paramDefaultVal = listOf(-1, -1, -1, -1, -1, -1, -1, -1),
                    paramMinVal = listOf(-1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0),
                    paramMaxVal = listOf(-1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0, -1.0)

                ))


                // Two Int32 values at 30173; the codes 9 and 8 run in descending order to match
                // the name order.
                add(ModbusModel(
                    paramName =
                        listOf(
                            "mbr_stats_timeBleSleep",
                            "mbr_stats_timeBleSleepNewBat"
                        ),
                    paramType = "INPUT",
                    typeRequest = "Чтение",
                    unit_id = 1.toByte(),
                    paramAddres = 30173,
                    paramDataType = "Int32",
                    paramDataLength = 2,
                    orderType = "BA DC",
                    paramCode = listOf(9,8),
                    paramDescription = listOf("",""),
                    paramDefaultVal = listOf(-1,-1),
                    paramMinVal = listOf(-1.0,-1.0),
                    paramMaxVal = listOf(-1.0,-1.0)
                ))

                // Three Int32 values from 30125, with codes 1, 7 and 2 assigned in name order:
                // timeNewBat 1, timeUsb 7, timeTotal 2.
                add(ModbusModel(
                    paramName =
                        listOf(
                            "mbr_stats_timeNewBat",
                            "mbr_stats_timeUsb",
                            "mbr_stats_timeTotal"
                        ),
                    paramType = "INPUT",
                    typeRequest = "Чтение",
                    unit_id = 1.toByte(),
                    paramAddres = 30125,
                    paramDataType = "Int32",
                    paramDataLength = 3,
                    orderType = "BA DC",
                    paramCode = listOf(1,7,2),
                    paramDescription = listOf("","",""),
                    paramDefaultVal = listOf(-1,-1,-1),
                    paramMinVal = listOf(-1.0,-1.0,-1.0),
                    paramMaxVal = listOf(-1.0,-1.0,-1.0)
                ))

                // This is the first single-value float entry, with code 3. The three float entries
                // after it (codes 4, 5 and 18) use the same layout of one name, length 1 and BA DC
                // order, and differ only in address and code.
                add(ModbusModel(
                    paramName = listOf(
                        "mbr_stats_timeLeft",
                    ),
                    paramType = "INPUT",
                    typeRequest = "Чтение",
                    unit_id = 1.toByte(),
                    paramAddres = 30123,
                    paramDataType = "float",
                    paramDataLength = 1,
                    orderType = "BA DC",
                    paramCode = listOf(3),
                    paramDescription = listOf(""),
                    paramDefaultVal = listOf(-1),
                    paramMinVal = listOf(-1.0),
                    paramMaxVal = listOf(-1.0)
                ))

                // float at 30070, code 4.
                add(ModbusModel(
                    paramName = listOf(
                        "mbr_mainBatteryVolt",
                    ),
                    paramType = "INPUT",
                    typeRequest = "Чтение",
                    unit_id = 1.toByte(),
                    paramAddres = 30070,
                    paramDataType = "float",
                    paramDataLength = 1,
                    orderType = "BA DC",
                    paramCode = listOf(4),
                    paramDescription = listOf(""),
                    paramDefaultVal = listOf(-1),
                    paramMinVal = listOf(-1.0),
                    paramMaxVal = listOf(-1.0)
                ))

                // float at 30082, code 5.
                add(ModbusModel(
                    paramName = listOf(
                        "mbr_reserveBatteryVolt",
                    ),
                    paramType = "INPUT",
                    typeRequest = "Чтение",
                    unit_id = 1.toByte(),
                    paramAddres = 30082,
                    paramDataType = "float",
                    paramDataLength = 1,
                    orderType = "BA DC",
                    paramCode = listOf(5),
                    paramDescription = listOf(""),
                    paramDefaultVal = listOf(-1),
                    paramMinVal = listOf(-1.0),
                    paramMaxVal = listOf(-1.0)
                ))

                // float at 30062, code 18.
                add(ModbusModel(
                    paramName = listOf(
                        "mbr_tempInternal",
                    ),
                    paramType = "INPUT",
                    typeRequest = "Чтение",
                    unit_id = 1.toByte(),
                    paramAddres = 30062,
                    paramDataType = "float",
                    paramDataLength = 1,
                    orderType = "BA DC",
                    paramCode = listOf(18),
                    paramDescription = listOf(""),
                    paramDefaultVal = listOf(-1),
                    paramMinVal = listOf(-1.0),
                    paramMaxVal = listOf(-1.0)
                ))

                // This is the only double entry: two names starting at 30764, with codes 20 and 19
                // in name order.
                add(ModbusModel(
                    paramName = listOf(
                        "vstall_ctr",
                        "vsterrall_ctr"
                    ),
                    paramType = "INPUT",
                    typeRequest = "Чтение",
                    unit_id = 1.toByte(),
                    paramAddres = 30764,
                    paramDataType = "double",
                    paramDataLength = 2,
                    orderType = "BA DC",
                    paramCode = listOf(20,19),
                    paramDescription = listOf("","",),
                    paramDefaultVal = listOf(-1,-1),
                    paramMinVal = listOf(-1.0,-1.0),
                    paramMaxVal = listOf(-1.0,-1.0)
                ))

            // The three dep* entries use codes 31, 30 and 32 and mix Int16 (empty orderType) with
            // Int32 (BA DC).
            add(ModbusModel(
                paramName = listOf(
                    "depStatus",
                ),
                paramType = "INPUT",
                typeRequest = "Чтение",
                unit_id = 1.toByte(),
                paramAddres = 30177,
                paramDataType = "Int16",
                paramDataLength = 1,
                orderType = "",
                paramCode = listOf(31),
                paramDescription = listOf(""),
                paramDefaultVal = listOf(-1),
                paramMinVal = listOf(-1.0),
                paramMaxVal = listOf(-1.0)
            ))
            // Int32 read with BA DC order at 30076, code 30.
            add(ModbusModel(
                paramName = listOf(
                    "depDate",
                ),
                paramType = "INPUT",
                typeRequest = "Чтение",
                unit_id = 1.toByte(),
                paramAddres = 30076,
                paramDataType = "Int32",
                paramDataLength = 1,
                orderType = "BA DC",
                paramCode = listOf(30),
                paramDescription = listOf(""),
                paramDefaultVal = listOf(-1),
                paramMinVal = listOf(-1.0),
                paramMaxVal = listOf(-1.0)
            ))
            // Int16 at 30084, code 32.
            add(ModbusModel(
                paramName = listOf(
                    "depDlit",
                ),
                paramType = "INPUT",
                typeRequest = "Чтение",
                unit_id = 1.toByte(),
                paramAddres = 30084,
                paramDataType = "Int16",
                paramDataLength = 1,
                orderType = "",
                paramCode = listOf(32),
                paramDescription = listOf(""),
                paramDefaultVal = listOf(-1),
                paramMinVal = listOf(-1.0),
                paramMaxVal = listOf(-1.0)
            ))
            // float at 30196, code 33.
            add(ModbusModel(
                paramName = listOf(
                    "bat_start",
                ),
                paramType = "INPUT",
                typeRequest = "Чтение",
                unit_id = 1.toByte(),
                paramAddres = 30196,
                paramDataType = "float",
                paramDataLength = 1,
                orderType = "BA DC",
                paramCode = listOf(33),
                paramDescription = listOf(""),
                paramDefaultVal = listOf(-1),
                paramMinVal = listOf(-1.0),
                paramMaxVal = listOf(-1.0)
            ))

            // Reuses the software list's descriptor at 30050, but the same two names get codes 25
            // and 26 here instead of 1 and 2.
            add(ModbusModel(
                    paramName = listOf("mbr_fullVersion", "mbr_verionDate"),
                    paramType = "INPUT",
                    typeRequest = "Чтение",
                    unit_id = 1.toByte(),
                    paramAddres = 30050,
                    paramDataType = "Int32",
                    paramDataLength = 2,
                    orderType = "BA DC",
                    paramCode = listOf(25,26),
                    paramDescription = listOf("",""),
                    paramDefaultVal = listOf(-1,-1),
                    paramMinVal = listOf(-1.0,-1.0),
                    paramMaxVal = listOf(-1.0,-1.0)
               ))

            // Likewise reuses 30212, with codes 27 and 28 instead of 3 and 4.
            add(ModbusModel(
                    paramName = listOf("mbr_bootVersion", "mbr_bootVerionDate"),
                    paramType = "INPUT",
                    typeRequest = "Чтение",
                    unit_id = 1.toByte(),
                    paramAddres = 30212,
                    paramDataType = "Int32",
                    paramDataLength = 2,
                    orderType = "BA DC",
                    paramCode = listOf(27,28),
                    paramDescription = listOf(""),
                    paramDefaultVal = listOf(-1,-1),
                    paramMinVal = listOf(-1.0,-1.0),
                    paramMaxVal = listOf(-1.0,-1.0)
                ))

            // Int16 at 30220, code 29.
            add(ModbusModel(
                    paramName = listOf("hv_vers"),
                    paramType = "INPUT",
                    typeRequest = "Чтение",
                    unit_id = 1.toByte(),
                    paramAddres = 30220,
                    paramDataType = "Int16",
                    paramDataLength = 1,
                    orderType = "",
                    paramCode = listOf(29),
                    paramDescription = listOf(""),
                    paramDefaultVal = listOf(-1),
                    paramMinVal = listOf(-1.0),
                    paramMaxVal = listOf(-1.0)
                ))

            // One name at 30095 with code 36.
            add(ModbusModel(
                    paramName = listOf("proc_id"),
                    paramType = "INPUT",
                    typeRequest = "Чтение",
                    unit_id = 1.toByte(),
                    paramAddres = 30095,
                    paramDataType = "Int32",
                    paramDataLength = 3,
                    orderType = "BA DC",
                    paramCode = listOf(36),
                    paramDescription = listOf(""),
                    paramDefaultVal = listOf(-1),
                    paramMinVal = listOf(-1.0),
                    paramMaxVal = listOf(-1.0)
                ))

            // The same STRING descriptor as in the software list, except for its code: 34 here
            // instead of 17.
            add(ModbusModel(
                paramName = listOf("lteVersion"),
                paramType = "STRING",
                typeRequest = "Чтение",
                unit_id = 1.toByte(),
                paramAddres = 4,
                paramDataType = "String",
                paramDataLength = 1,
                orderType = "",
                paramCode = listOf(34),
                paramDescription = listOf(""),
                paramDefaultVal = listOf(-1),
                paramMinVal = listOf(-1.0),
                paramMaxVal = listOf(-1.0)
            ))

            // The second STRING entry, at address 18 with code 35.
            add(ModbusModel(
                paramName = listOf("imei"),
                paramType = "STRING",
                typeRequest = "Чтение",
                unit_id = 1.toByte(),
                paramAddres = 18,
                paramDataType = "String",
                paramDataLength = 1,
                orderType = "",
                paramCode = listOf(35),
                paramDescription = listOf(""),
                paramDefaultVal = listOf(-1),
                paramMinVal = listOf(-1.0),
                paramMaxVal = listOf(-1.0)
            ))

                // This compares the parsed Int against the threshold. For example, "65555" or any
                // larger number adds the entry, while "65554", "" or "abc" (which becomes -1) does
                // not.
                if(vers>=65555)
                {
                    // Appended last, so the version check never shifts the positions of the 22
                    // entries above it.
                    add(ModbusModel(
                        paramName = listOf("reset_pass_post_ostalos"),
                        paramType = "INPUT",
                        typeRequest = "Чтение",
                        unit_id = 1.toByte(),
                        paramAddres = 30240,
                        paramDataType = "Int16",
                        paramDataLength = 1,
                        orderType = "",
                        paramCode = listOf(100),
                        paramDescription = listOf(""),
                        paramDefaultVal = listOf(-1),
                        paramMinVal = listOf(-1.0),
                        paramMaxVal = listOf(-1.0)
                    ))
                }

            }

        // apply returned its receiver, so this is the same list that every add call above filled.
        return list
    }
}
