package com.alnenor.neo.domain.model

data class ModbusModel(
    var name: List<String>,
    var area: String,
    var function: String,
    var address: Byte,
    var register: Int,
    var type: String,
    var count: Int,
    var order: String,
    var sort: List<Int>,
    var smew: ByteArray?,
    var fw: ByteArray?,
    var write: String?,
    var value: List<String>,
    var typeToRange: List<Int>,
    var min: List<Double>,
    var max: List<Double>
)
