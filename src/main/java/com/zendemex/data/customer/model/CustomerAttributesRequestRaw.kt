/*
 * Request body for the attributes call; the advertising id may be null, and multiword fields are
 * sent in snake_case.
 */
package com.zendemex.data.customer.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CustomerAttributesRequestRaw(
    val country: String,
    @SerialName("app_version")
    val appVersion: String,
    @SerialName("advertising_id")
    val advertisingId: String?,
    @SerialName("is_production_build")
    val isProductionBuild: Boolean,
)
