/*
 * Mutable holder of a scanned device's name, address and signal strength as text.
 */
package com.alnenor.neo.domain.ble

data class BleDeviceModel(
    var name: String,
    var address: String,
    var rssi: String
)
