package com.alnenor.neo.presentation.activity

import com.alnenor.neo.domain.model.ArchModel

class MainActivityReadArchveRunLambdaInlinedCompareByClosure2x12x3<T : ArchModel> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(a.origDatetime, b.origDatetime)
}
