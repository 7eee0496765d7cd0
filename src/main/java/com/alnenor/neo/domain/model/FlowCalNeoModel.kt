package com.alnenor.neo.domain.model

data class FlowCalNeoModel(
    var id: Int,
    var flow: Float,
    var koeff: Float
)
