/*
 * Serializable route arguments: a week string and a subscription ID, encoded under the key
 * subscriptionId.
 */
package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EditDeliveryDrawerRoute(
    @SerialName(value = "subscriptionId") val subscriptionID: String,
    val week: String,
)
