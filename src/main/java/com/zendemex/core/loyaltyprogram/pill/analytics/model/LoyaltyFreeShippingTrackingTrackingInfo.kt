/*
 * Holds the program, reward and loyalty integers attached to LoyaltyFreeShippingTrackingEvent.
 */
package com.zendemex.core.loyaltyprogram.pill.analytics.model

data class LoyaltyFreeShippingTrackingTrackingInfo(
    val programId: Int,
    val rewardId: Int,
    val loyalty: Int
)
