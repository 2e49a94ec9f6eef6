package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The customer's state in the loyalty programme. Each SerialName equals its value.
 */
@Serializable
enum class LoyaltyProgramState(val value: String) {
    @SerialName("notEligible")
    NotEligible("notEligible"),
    @SerialName("eligibleToOptIn")
    EligibleToOptIn("eligibleToOptIn"),
    @SerialName("loyaltyUser")
    LoyaltyUser("loyaltyUser"),
}
