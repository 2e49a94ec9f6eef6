package com.zendemex.react.api.model

/**
 * The loyalty banner native code asks JavaScript to show.
 */
sealed class LoyaltyMerchBannerEventData {
    data object NoBanner : LoyaltyMerchBannerEventData()
    data object LoyaltyOptIn : LoyaltyMerchBannerEventData()
    data object LoyaltyMilestoneAchievement : LoyaltyMerchBannerEventData()
    data object LoyaltyRewardAchievement : LoyaltyMerchBannerEventData()
}
