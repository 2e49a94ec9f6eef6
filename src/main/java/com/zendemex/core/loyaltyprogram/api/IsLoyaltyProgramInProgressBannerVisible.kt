package com.zendemex.core.loyaltyprogram.api

import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestone

/**
 * Whether the home banner that counts the orders to the next reward is shown for the enrollment with [milestones].
 */
interface IsLoyaltyProgramInProgressBannerVisible {
    operator fun invoke(milestones: List<EnrollmentMilestone>): Boolean
}
