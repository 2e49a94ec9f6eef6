/*
 * Picks the enrollment milestones to celebrate, in ascending order of their progress threshold. A
 * milestone qualifies when its threshold lies after the last hub visit and within current
 * progress, and it is reached: a one-off one through its benefit being activated or conflicted, a
 * normal one through REACHED status.
 */
package com.zendemex.core.loyaltyprogram.domain.filter

import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.core.loyaltyprogram.domain.model.Enrollment
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestone
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestoneStatus

internal class CelebrationMilestoneFilter : MilestoneFilter {
    override fun filterMilestones(
        enrollment: Enrollment,
        progressOnLastHubVisit: Int
    ) = enrollment
        .milestones
        .sortedBy { it.atProgress }
        .filter {
            // With last-visit progress 2 and current progress 5, thresholds 3 to 5 pass the range
            // check while 2 does not.
            shouldBeCelebrated(it.atProgress, progressOnLastHubVisit, enrollment.progress) &&
                when (it) {
                    is EnrollmentMilestone.OneOff -> it.benefit.status in listOf(
                        BenefitRequestInfo.BenefitStatus.ACTIVATED,
                        BenefitRequestInfo.BenefitStatus.CONFLICTED
                    )
                    is EnrollmentMilestone.Normal -> it.status == EnrollmentMilestoneStatus.REACHED
                }
        }

    // Reached after the last hub visit and not beyond the current progress
    private fun shouldBeCelebrated(atProgress: Int, progressOnLastHubVisit: Int, currentProgress: Int) =
        atProgress in progressOnLastHubVisit + 1..currentProgress
}
