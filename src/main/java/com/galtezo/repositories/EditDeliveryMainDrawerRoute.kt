/*
 * Kotlin-serializable pair of a subscription ID and a week; the ID is encoded under the key
 * subscriptionId.
 */
package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EditDeliveryMainDrawerRoute(
  @SerialName("subscriptionId")
  val subscriptionID: String,
  val week: String,
)
