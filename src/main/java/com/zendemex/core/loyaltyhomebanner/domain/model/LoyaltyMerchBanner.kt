package com.zendemex.core.loyaltyhomebanner.domain.model

/**
 * The loyalty banner the home shows: none, the program's opt-in, or an achievement (a milestone
 * or a one-off reward reached).
 */
sealed class LoyaltyMerchBanner {
    data object NoBanner : LoyaltyMerchBanner()
    data object LoyaltyOptIn : LoyaltyMerchBanner()
    data object LoyaltyMilestoneAchievement : LoyaltyMerchBanner()
    data object LoyaltyRewardAchievement : LoyaltyMerchBanner()
}
