/*
 * Wraps one nullable, mutable password string in a data class.
 */
package com.alnenor.neo.domain.certificatemodel

data class PasswordModel(
    var password: String?
)
