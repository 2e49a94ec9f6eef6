/*
 * Holds the three tracking values as strings; unavailable ids arrive empty.
 */
package com.zendemex.core.loyaltyhomebanner.domain.usecase

data class LoyaltyProgramBannerTrackingInfo(
    val programId: String,
    val enrollmentId: String,
    val boxesReceived: String,
)
