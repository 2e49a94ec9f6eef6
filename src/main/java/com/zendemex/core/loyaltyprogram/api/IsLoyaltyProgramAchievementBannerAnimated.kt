package com.zendemex.core.loyaltyprogram.api

import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestone

/**
 * Whether the home banner for a reached milestone is animated for the enrollment with [milestones].
 */
interface IsLoyaltyProgramAchievementBannerAnimated {
    operator fun invoke(milestones: List<EnrollmentMilestone>): Boolean
}
