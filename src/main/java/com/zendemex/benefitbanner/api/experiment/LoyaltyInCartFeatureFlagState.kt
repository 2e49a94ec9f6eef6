package com.zendemex.benefitbanner.api.experiment

/** Whether the cart shows the loyalty benefits applied to the order. */
interface LoyaltyInCartFeatureFlagState {
    fun isEnabled(): Boolean
}
