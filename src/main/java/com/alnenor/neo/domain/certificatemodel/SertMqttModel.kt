/*
 * Mutable record of id, sertName, iden, type and datetime, each nullable.
 */
package com.alnenor.neo.domain.certificatemodel

data class SertMqttModel(
    var id: Long?,
    var sertName: String?,
    var iden: String?,
    var type: Long?,
    var datetime: Long?

    )
