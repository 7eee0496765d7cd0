/*
 * Orders parameters by ascending sort value; compareValues ranks nulls before any value.
 */
package com.alnenor.neo.presentation.fragment

import com.alnenor.neo.domain.model.ParamModel

class ParamModelSortComparator : Comparator<ParamModel> {
    override fun compare(a: ParamModel, b: ParamModel): Int = compareValues(a.sort, b.sort)

}
