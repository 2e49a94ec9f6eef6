/*
 * Decides whether a given week's delivery would land exactly on a loyalty milestone. It finds that
 * week among the delivery dates, counts how many deliveries lead up to it minus earlier skips, and
 * adds the enrollment's current progress. LastProgressOffsetCalculator corrects that sum by
 * comparing the last progress update with the week's cutoff. The milestone found at the resulting
 * progress picks the NextAchievement subtype.
 */
package com.zendemex.core.loyaltyprogram.pill.domain.mapper

import com.zendemex.core.loyaltyprogram.domain.model.Enrollment
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestone
import com.zendemex.core.loyaltyprogram.pill.domain.model.NextAchievement
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.food.menu.api.WeekId

class EnrollmentNextAchievementMapper(
    private val lastProgressOffsetCalculator: LastProgressOffsetCalculator
) {

    /**
     * Example: states [RUNNING, PAUSED, RUNNING(week)] give index 2, so skipsBefore 1 and
     * actualCount 3; with progress 4 and offset -1, target is 4 + 3 - 1 - 1 = 5. If the week is
     * absent, or present but not running or donated, the result is None, which also covers an
     * empty list.
     */
    fun apply(
        weekId: WeekId,
        enrollment: Enrollment,
        deliveryDates: List<DeliveryDate>,
        isLoyaltyProgramRenamingEnabled: Boolean
    ): NextAchievement {
        // Pair of (skipped deliveries before the week, number of deliveries up to and including the week)
        val skipsBeforeAndActualCount = deliveryDates.indexOfFirst { weekId.matches(it) && it.isRunningOrDonated() }
            .takeIf { it != -1 }
            ?.let { Pair(deliveryDates.subList(0, it).countSkips(), it + 1) }
            ?: return NextAchievement.None

        val (skipsBefore, actualCount) = skipsBeforeAndActualCount
        // actualCount - 1 is the matched week's own index, so this is its cutoff.
        val cutoffDate = deliveryDates[actualCount - 1].cutoffDate
        val offset = lastProgressOffsetCalculator(enrollment.progressUpdateDate, cutoffDate)
        // Any state other than RUNNING or DONATED before the week counts as a skip and does not
        // advance progress.
        val target = enrollment.progress + actualCount + offset - skipsBefore

        // Only an exact match counts; milestone types other than Normal and OneOff give None.
        return enrollment.milestones.firstOrNull { it.atProgress == target }
            ?.let { milestone ->
                when (milestone) {
                    is EnrollmentMilestone.Normal -> NextAchievement.NormalMilestone(isLoyaltyProgramRenamingEnabled)
                    is EnrollmentMilestone.OneOff -> NextAchievement.OneOffReward(isLoyaltyProgramRenamingEnabled)
                    else -> NextAchievement.None
                }
            }
            ?: NextAchievement.None
    }

    /**
     * Two-field equality on a rebuilt WeekId, so both the delivery id and the subscription id must
     * match.
     */
    private fun WeekId.matches(deliveryDate: DeliveryDate): Boolean =
        WeekId(deliveryDate.id, deliveryDate.subscriptionId) == this

    private fun DeliveryDate.isRunningOrDonated(): Boolean =
        state == DeliveryDate.State.RUNNING || state == DeliveryDate.State.DONATED

    private fun List<DeliveryDate>.countSkips() =
        count { !it.isRunningOrDonated() }
}
