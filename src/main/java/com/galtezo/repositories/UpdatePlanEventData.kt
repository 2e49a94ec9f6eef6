/*
 * Serializable payload carrying plan and subscription identifiers as strings.
 */
package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdatePlanEventData(
    @SerialName("planId")
    val planID: String,
    @SerialName("subscriptionId")
    val subscriptionID: String
)
