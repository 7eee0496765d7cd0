/*
 * Mutable record of an id, a login and an organization, each of them nullable.
 */
package com.alnenor.neo.domain.certificatemodel

data class CloudNeoModel(
    var id: Long?,
    var login: String?,
    var organization: String?
)
