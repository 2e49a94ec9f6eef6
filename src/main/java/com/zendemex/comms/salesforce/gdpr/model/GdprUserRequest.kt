/*
 * Serializable request body for the GDPR status call, mapping each Kotlin property to a snake_case
 * JSON key.
 */
package com.zendemex.comms.salesforce.gdpr.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GdprUserRequest(
    @SerialName("customer_uuid") val uuid: String,
    @SerialName("operating_system") val os: String,
    @SerialName("device_id") val deviceId: String,
    @SerialName("operating_system_version") val osVersion: String,
    @SerialName("app_version") val appVersion: String,
    @SerialName("sdk") val sdk: String,
    @SerialName("sdk_version") val sdkVersion: String,
    @SerialName("sdk_privacy_mode") val sdkPrivacyMode: String? = null
)
