/*
 * Predicate that accepts a parameter model only when its register equals 30169.
 */
package com.alnenor.neo.presentation.activity

import com.alnenor.neo.domain.model.ParamModel

internal object MainActivityParamVallCtr : (ParamModel) -> Boolean {
    override fun invoke(it: ParamModel) = it.register == 30169
}
