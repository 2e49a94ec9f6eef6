package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Loyalty banner the React Native side should show. Each SerialName equals its value.
 */
@Serializable
enum class LoyaltyBannerType(val value: String) {
    @SerialName("noBanner")
    NoBanner("noBanner"),
    @SerialName("loyaltyOptIn")
    LoyaltyOptIn("loyaltyOptIn"),
    @SerialName("loyaltyMilestoneAchievement")
    LoyaltyMilestoneAchievement("loyaltyMilestoneAchievement"),
    @SerialName("loyaltyRewardAchievement")
    LoyaltyRewardAchievement("loyaltyRewardAchievement"),
}
