package com.alnenor.neo.domain.certificatemodel

data class KeyParamModel(
    var error: Int?,
    var clientId: String?,
    var accessToken: String?,
    var countryCode: String?,
    var key: String?,
    var message: String?
)
