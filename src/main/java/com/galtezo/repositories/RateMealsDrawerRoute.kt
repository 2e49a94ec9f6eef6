/*
 * Pairs a subscription ID with a week; the ID's JSON key is subscriptionId.
 */
package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RateMealsDrawerRoute (
    @SerialName(value = "subscriptionId")
    val subscriptionID: String,

    val week: String)
