/*
 * Wraps a nullable list of SertMqttModel records in the mqtt field.
 */
package com.alnenor.neo.domain.certificatemodel

data class SertMqttModelList(
    var mqtt: List<SertMqttModel>?
)
