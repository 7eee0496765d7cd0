package com.alnenor.neo.presentation.fragment

import com.alnenor.neo.domain.model.ParamModel

internal object FrCalibrateParamMainBatUnCalib : Function1<ParamModel, Boolean> {
    override fun invoke(it: ParamModel): Boolean {
        return it.name == "mainBatUnCalib"
    }
}
