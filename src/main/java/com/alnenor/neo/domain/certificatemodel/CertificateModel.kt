/*
 * Mutable record of one token entry; every field is nullable, so missing values stay null.
 */
package com.alnenor.neo.domain.certificatemodel

data class CertificateModel(
    var id: Long?,
    var tokenType: Int?,
    var appId: String?,
    var name: String?,
    var createDate: Long?,
    var valid: Long?,
    var token: String?,
    var validDate: Long?
)
