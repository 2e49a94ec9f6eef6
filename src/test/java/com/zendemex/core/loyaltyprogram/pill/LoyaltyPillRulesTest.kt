package com.zendemex.core.loyaltyprogram.pill

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.loyaltyprogram.data.mapper.BenefitStatusRawMapper
import com.zendemex.core.loyaltyprogram.data.mapper.EnrollmentMilestoneRawMapper
import com.zendemex.core.loyaltyprogram.data.mapper.EnrollmentMilestoneStatusRawMapper
import com.zendemex.core.loyaltyprogram.data.mapper.EnrollmentRawMapper
import com.zendemex.core.loyaltyprogram.data.model.EnrollmentBenefitRaw
import com.zendemex.core.loyaltyprogram.data.model.EnrollmentMilestoneRaw
import com.zendemex.core.loyaltyprogram.data.model.EnrollmentRaw
import com.zendemex.core.loyaltyprogram.domain.model.Enrollment
import com.zendemex.core.loyaltyprogram.pill.domain.mapper.EnrollmentNextAchievementMapper
import com.zendemex.core.loyaltyprogram.pill.domain.mapper.LastProgressOffsetCalculator
import com.zendemex.core.loyaltyprogram.pill.domain.model.NextAchievement
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate.State
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDateSpecs
import com.zendemex.domain.delivery.deliverydate.model.DeliveryOption
import com.zendemex.domain.delivery.deliverydate.model.TrackDelivery
import com.zendemex.food.menu.api.WeekId
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The loyalty pill's rule: which milestone a coming week's box reaches, counting the boxes before it (skipped weeks
 * don't count) from the enrollment's progress, one less when that progress was updated before the week's cut-off.
 */
class LoyaltyPillRulesTest {

    private val mapper = EnrollmentNextAchievementMapper(LastProgressOffsetCalculator(DateTimeUtils({ "UTC" }, { "en" }, { "DE" })))

    /** Levels at 13 and 20, a one-off reward at 15, as the stand-in's program has them. */
    private fun enrollment(progress: Int, progressUpdateDate: String? = null): Enrollment =
        EnrollmentRawMapper(EnrollmentMilestoneRawMapper(EnrollmentMilestoneStatusRawMapper(), BenefitStatusRawMapper())).apply(
            EnrollmentRaw(
                id = "enr-1",
                progress = progress,
                isColdStart = false,
                progressUpdateDate = progressUpdateDate,
                milestones = listOf(13 to 4, 15 to null, 20 to 5).map { (at, number) ->
                    EnrollmentMilestoneRaw(
                        id = "m$at",
                        type = if (number == null) "ONE_OFF_REWARD" else "NORMAL",
                        number = number,
                        atProgress = at,
                        status = "LOCKED",
                        benefits = listOf(EnrollmentBenefitRaw("LP-$at", status = "LOCKED", distanceToUnlock = at - progress)),
                    )
                },
            )
        )

    private fun week(id: String, state: State, cutoff: String = "2026-12-20T23:59:59+0000") = DeliveryDate(
        id, "", "", "", "", "", "", false, DeliveryDate.Status.UNKNOWN, state, DeliveryDate.SubStatus.UNKNOWN, cutoff,
        DeliveryDateSpecs.EMPTY, DeliveryOption.EMPTY, "sub-1", TrackDelivery("", "", "", "", ""), "", false, false, false, false, false, false,
    )

    private val weeks = listOf(
        week("2026-W52", State.RUNNING),
        week("2026-W53", State.PAUSED),
        week("2027-W01", State.RUNNING),
        week("2027-W02", State.DONATED),
        week("2027-W03", State.RUNNING),
    )

    private fun next(weekId: String, enrollment: Enrollment) = mapper.apply(WeekId(weekId, "sub-1"), enrollment, weeks, false)

    @Test
    fun theWeekWhoseBoxLandsOnAMilestoneShowsItSkippedWeeksNotCounted() {
        val twelve = enrollment(progress = 12)
        assertEquals(NextAchievement.NormalMilestone(false), next("2026-W52", twelve))
        // W01 is the second box after 12, the skipped W53 left out: nothing at 14
        assertEquals(NextAchievement.None, next("2027-W01", twelve))
        // a donated week counts as a box: W02 is the third, the one-off reward at 15
        assertEquals(NextAchievement.OneOffReward(false), next("2027-W02", twelve))
        // a skipped week itself shows no pill, nor a week of another subscription
        assertEquals(NextAchievement.None, next("2026-W53", enrollment(progress = 11)))
        assertEquals(NextAchievement.None, mapper.apply(WeekId("2026-W52", "sub-2"), twelve, weeks, false))
    }

    @Test
    fun progressUpdatedBeforeTheWeeksCutOffCountsThatWeeksBoxAlready() {
        val updatedBefore = enrollment(progress = 13, progressUpdateDate = "2026-12-18T10:00:00.000000+00:00")
        assertEquals(NextAchievement.NormalMilestone(false), next("2026-W52", updatedBefore))
        val updatedAfter = enrollment(progress = 13, progressUpdateDate = "2026-12-21T10:00:00.000000+00:00")
        assertEquals(NextAchievement.None, next("2026-W52", updatedAfter))
    }
}
