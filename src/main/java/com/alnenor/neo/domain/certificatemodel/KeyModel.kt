/*
 * Holds a nullable error code, key and message as one mutable record.
 */
package com.alnenor.neo.domain.certificatemodel

data class KeyModel(
    var error: Int?,
    var key: String?,
    var message: String?
)
