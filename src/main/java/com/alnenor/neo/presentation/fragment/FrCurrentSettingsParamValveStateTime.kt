/*
 * Predicate that is true only for a parameter named exactly "valve_stateTime", case-sensitively.
 */
package com.alnenor.neo.presentation.fragment

import com.alnenor.neo.domain.model.ParamModel

internal object FrCurrentSettingsParamValveStateTime : Function1<ParamModel, Boolean> {
    override fun invoke(it: ParamModel): Boolean = it.name == "valve_stateTime"

}
