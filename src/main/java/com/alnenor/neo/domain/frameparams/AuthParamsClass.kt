/*
 * Builds the authorization descriptor list. It holds one HOLDING read of register 8022 on slave 1
 * that carries two keys, levelInput and passwordInput. Their menu ids, string values, defaults and
 * bounds are all parallel lists of length two.
 */
package com.alnenor.neo.domain.frameparams

import com.alnenor.neo.domain.model.ModbusModel

//авторизация
class AuthParamsClass {
    fun createAuthParamsList(): MutableList<ModbusModel> {

        val listParams = mutableListOf<ModbusModel>()

        // Уровень входа - текущий уровень доступа счетчика, пароль вводится (регистра у него нет)
        val model = ModbusModel(
            keysId = listOf("levelInput", "passwordInput"),
            memoryType = "HOLDING",
            optionName = "Чтение",
            slaveId = 1,
            register = 8022,
            dataType = "Int16",
            registersCount = 1,
            addInfo = "",
            menuId = listOf(1, 2),
            null,
            null,
            null,
            listOf("", ""),
            listOf(-1, -1),
            listOf(-1.0, -1.0),
            listOf(-1.0, -1.0)
        )
        // Only one model is added, although it holds two keys and a count of 1.
        listParams.add(model)
        return listParams
    }
}
