/*
 * Builds a fixed list of ModbusModel descriptors for reading software version data: two Int32
 * register pairs and one STRING entry. Each descriptor lists one or more parameter names alongside
 * position-matched lists of codes, descriptions, defaults and min/max bounds, and every default
 * and bound here is -1. A new mutable list is built on each call, so a caller can change its copy
 * without affecting later calls.
 */
package com.alnenor.neo.domain.frameparams

import com.alnenor.neo.domain.model.ModbusModel

class SoftwareParamsClass {

    /**
     * Takes no input, so every call returns the same three entries in the same order.
     */
    fun createSoftwareParamsList() : MutableList<ModbusModel>
    {
        val list : MutableList<ModbusModel> = mutableListOf<ModbusModel>().apply {

            // Two Int32 values start at 30050, with paramDataLength 2 matching the two names;
            // codes 1 and 2 follow the name order.
            add(ModbusModel(
                paramName = listOf("mbr_fullVersion", "mbr_verionDate"),
                paramType = "INPUT",
                typeRequest = "Чтение",
                unit_id = 1.toByte(),
                paramAddres = 30050,
                paramDataType = "Int32",
                paramDataLength = 2,
                orderType = "BA DC",
                paramCode = listOf(1, 2),
                paramDescription = listOf("", ""),
                paramDefaultVal = listOf(-1, -1),
                paramMinVal = listOf(-1.0, -1.0),
                paramMaxVal = listOf(-1.0, -1.0)
            ))

            // Same layout as the entry above at address 30212, with codes 3 and 4.
            add(ModbusModel(
                paramName = listOf("mbr_bootVersion", "mbr_bootVerionDate"),
                paramType = "INPUT",
                typeRequest = "Чтение",
                unit_id = 1.toByte(),
                paramAddres = 30212,
                paramDataType = "Int32",
                paramDataLength = 2,
                orderType = "BA DC",
                paramCode = listOf(3, 4),
                paramDescription = listOf(""),
                paramDefaultVal = listOf(-1, -1),
                paramMinVal = listOf(-1.0, -1.0),
                paramMaxVal = listOf(-1.0, -1.0)
            ))

            // STRING entry with a small address and an empty orderType, unlike the register
            // entries; it uses code 17.
            add(ModbusModel(
                paramName = listOf("lteVersion"),
                paramType = "STRING",
                typeRequest = "Чтение",
                unit_id = 1.toByte(),
                paramAddres = 4,
                paramDataType = "String",
                paramDataLength = 1,
                orderType = "",
                paramCode = listOf(17),
                paramDescription = listOf(""),
                paramDefaultVal = listOf(-1),
                paramMinVal = listOf(-1.0),
                paramMaxVal = listOf(-1.0)
            ))

        }

        // apply returns its receiver, so list holds all three entries in the order they were
        // added.
        return list
    }
}
