/*
 * Wraps a single mutable integer result with data-class equality and copying.
 */
package com.alnenor.neo.domain.model

data class BatQrCodeModel(
    var result: Int
)
