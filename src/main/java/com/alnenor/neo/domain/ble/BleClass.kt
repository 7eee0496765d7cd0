package com.alnenor.neo.domain.ble

class BleClass
