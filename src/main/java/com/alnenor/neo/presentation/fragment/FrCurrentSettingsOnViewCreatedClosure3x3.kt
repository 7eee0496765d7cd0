package com.alnenor.neo.presentation.fragment

import com.alnenor.neo.domain.model.ParamModel

internal object FrCurrentSettingsOnViewCreatedClosure3x3 : Function1<ParamModel, Boolean> {
    override fun invoke(it: ParamModel): Boolean = it.name == "mbr_storeErrorsSaved"

}
