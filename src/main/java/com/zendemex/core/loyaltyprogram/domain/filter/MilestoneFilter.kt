package com.zendemex.core.loyaltyprogram.domain.filter

import com.zendemex.core.loyaltyprogram.domain.model.Enrollment
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestone

/**
 * Picks the milestones of [enrollment] that the hub should celebrate, given the progress it
 * celebrated up to last time.
 */
interface MilestoneFilter {
    fun filterMilestones(enrollment: Enrollment, progressOnLastHubVisit: Int): List<EnrollmentMilestone>
}
