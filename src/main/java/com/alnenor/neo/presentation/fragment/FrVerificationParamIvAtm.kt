/*
 * Predicate that is true only for a ParamModel whose name equals "iv_atm", compared
 * case-sensitively.
 */
package com.alnenor.neo.presentation.fragment

import com.alnenor.neo.domain.model.ParamModel

internal object FrVerificationParamIvAtm : (ParamModel) -> Boolean {
    override operator fun invoke(it: ParamModel): Boolean = it.name == "iv_atm"
}
