package com.alnenor.neo.presentation.fragment

import com.alnenor.neo.domain.model.ParamModel

internal object FrServerSettingsOnViewCreatedClosure1x10 : (ParamModel) -> Boolean {
    override fun invoke(p: ParamModel): Boolean = p.name == "sendNeo"
}
