/*
 * Mutable pair of a nullable name and a nullable JSON text string.
 */
package com.alnenor.neo.domain.certificatemodel

data class JsonModel(
    var name: String?,
    var json: String?,
)
