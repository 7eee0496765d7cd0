/*
 * Singleton predicate: true only for a ParamModel named exactly "mbr_srv_nexttsGasCloud", compared
 * case-sensitively.
 */
package com.alnenor.neo.presentation.fragment

import com.alnenor.neo.domain.model.ParamModel

internal object FrServerSettingsParamMbrSrvNexttsGasCloud : (ParamModel) -> Boolean {
    override fun invoke(p: ParamModel): Boolean = p.name == "mbr_srv_nexttsGasCloud"
}
