package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Outcome of the benefits drawer reported back to JavaScript. Each SerialName equals its value.
 */
@Serializable
enum class BenefitsUpdatedResultResult(val value: String) {
    @SerialName("benefitsUpdated")
    BenefitsUpdated("benefitsUpdated"),
    @SerialName("cancelled")
    Cancelled("cancelled"),
}
