/*
 * Holds a drawer screen choice, a subscription ID and a week together as one serializable value.
 */
package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable data class BenefitsDrawerRoute (
    val screenName: BenefitsDrawerScreens,
    @SerialName("subscriptionId") val subscriptionID: String,
    val week: String,
)
