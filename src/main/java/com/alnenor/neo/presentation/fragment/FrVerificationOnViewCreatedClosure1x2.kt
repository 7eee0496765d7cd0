package com.alnenor.neo.presentation.fragment

import com.alnenor.neo.domain.model.ParamModel

internal object FrVerificationOnViewCreatedClosure1x2 : (ParamModel) -> Boolean {
    override operator fun invoke(it: ParamModel): Boolean = it.name == "mbr_vstStart"
}
