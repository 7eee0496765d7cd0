/*
 * Holds one setup entry as an id, name and string value.
 */
package com.alnenor.neo.domain.model

data class SetupModel  (
    var id: String,
    var name: String,
    var value: String
    )
