/*
 * Serializable request body for a preferences update, with customerId sent under the JSON key
 * customer_id and both lists allowed to be null.
 */
package com.zendemex.comms.sps.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class UpdatePreferencesRequestRaw(
    val country: String,
    @SerialName("customer_id") val customerId: String,
    val enabled: List<String>?,
    val disabled: List<String>?,
)
