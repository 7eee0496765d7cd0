/*
 * Holds one parameter's register number, its current and previous data as strings, optional min
 * and max bounds and spinner choices, and offers a clone that copies it.
 */
package com.alnenor.neo.domain.model

data class ParamModel (
    var name: String,
    var area: String,
    var register: Int,
    var typeModbus: String,
    var order: String,
    var data: String,
    var prevData: String,
    var minValue: Double? = null,
    var maxValue: Double? = null,
    var sort: Int,
    var type: Int,
    var description: String,
    var spinnerArray: List<String> = emptyList(),
    var tooltipText: String?,
    var hidden: String?,
    var typeOfData: Int = 0
) : Cloneable {
    public override fun clone(): ParamModel {
        // toList gives the copy its own list, so later changes to the source's list do not reach
        // it.
        return ParamModel(name, area, register, typeModbus, order, data, prevData, minValue, maxValue, sort, type, description, spinnerArray.toList(), tooltipText, hidden, typeOfData)
    }
}
