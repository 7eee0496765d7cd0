package com.alnenor.neo.presentation.activity

import com.alnenor.neo.domain.model.ParamModel

class MainActivityFillWindowInlinedSortedByClosure<T : ParamModel> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(a.sort, b.sort)
}
