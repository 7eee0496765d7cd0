/*
 * Predicate that is true only for a ParamModel whose name equals "mb_pov_mode", compared
 * case-sensitively.
 */
package com.alnenor.neo.presentation.fragment

import com.alnenor.neo.domain.model.ParamModel

internal object FrVerificationParamMbPovMode : (ParamModel) -> Boolean {
    override operator fun invoke(it: ParamModel): Boolean = it.name == "mb_pov_mode"
}
