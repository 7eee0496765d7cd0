package com.alnenor.neo.domain.frameparams

import com.alnenor.neo.domain.model.ModbusModel

//авторизация
class AuthParamsClass {
    fun createAuthParamsList(): MutableList<ModbusModel> {

        val listParams = mutableListOf<ModbusModel>()

        return listParams
    }
}
