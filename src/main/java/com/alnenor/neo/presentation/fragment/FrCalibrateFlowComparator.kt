package com.alnenor.neo.presentation.fragment

import com.alnenor.neo.domain.model.FlowCalNeoModel

class FrCalibrateFlowComparator : Comparator<FlowCalNeoModel> {

    override fun compare(a: FlowCalNeoModel, b: FlowCalNeoModel): Int =
        compareValues(a.flow, b.flow)
}
