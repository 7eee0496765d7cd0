package com.alnenor.neo.presentation.fragment

import com.alnenor.neo.domain.model.ParamModel

internal object FrCalibrateParamFc2 : Function1<ParamModel, Boolean> {
    override fun invoke(it: ParamModel): Boolean {
        return it.name == "fc2"
    }
}
