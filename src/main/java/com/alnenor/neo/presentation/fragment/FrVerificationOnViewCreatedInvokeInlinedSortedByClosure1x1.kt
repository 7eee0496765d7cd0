package com.alnenor.neo.presentation.fragment

import com.alnenor.neo.domain.model.ParamModel

class FrVerificationOnViewCreatedInvokeInlinedSortedByClosure1x1<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as ParamModel).sort, (b as ParamModel).sort)
}
