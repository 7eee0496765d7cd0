/*
 * Holds one formatted value with its type code, optional choice list and optional tooltip.
 */
package com.alnenor.neo.domain.model

data class FormatValueModel(
    var data: String,
    var type: Int,
    var spinnerArray: List<String> = listOf(),
    var tooltipText: String?
)
