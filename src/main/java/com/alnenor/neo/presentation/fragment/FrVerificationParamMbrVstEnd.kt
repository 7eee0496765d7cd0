/*
 * Predicate that is true only for a ParamModel whose name equals "mbr_vstEnd", compared
 * case-sensitively.
 */
package com.alnenor.neo.presentation.fragment

import com.alnenor.neo.domain.model.ParamModel

internal object FrVerificationParamMbrVstEnd : (ParamModel) -> Boolean {
    override operator fun invoke(it: ParamModel): Boolean = it.name == "mbr_vstEnd"
}
