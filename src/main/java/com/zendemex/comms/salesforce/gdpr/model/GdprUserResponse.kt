/*
 * Serializable GDPR status reply; each property is bound to a snake_case JSON key, and all four
 * are required when decoding.
 */
package com.zendemex.comms.salesforce.gdpr.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GdprUserResponse(
    @SerialName("country")
    val country: String,

    @SerialName("customer_id")
    val customerId: Int,

    @SerialName("customer_uuid")
    val customerUuid: String,

    @SerialName("is_gdpr_deleted")
    val isGdprDeleted: Boolean
)
