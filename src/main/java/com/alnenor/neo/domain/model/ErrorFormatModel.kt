package com.alnenor.neo.domain.model

data class ErrorFormatModel(
    var id: Int,
    var error: String,
    var error2: String
)
