package com.alnenor.neo.presentation.fragment

import com.alnenor.neo.domain.model.ParamModel

internal object FrCalibrateOnViewCreatedClosure2x46 : Function1<ParamModel, Boolean> {
    override fun invoke(it: ParamModel): Boolean {
        return it.name == "fp1"
    }
}
