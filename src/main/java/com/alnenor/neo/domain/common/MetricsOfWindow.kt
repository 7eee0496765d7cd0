package com.alnenor.neo.domain.common

data class MetricsOfWindow(
    var height: Int,
    var width: Int
)
