/*
 * Builds enrollments through the real raw mappers and checks the loyalty hub's celebration chain
 * and the home banner built on it. CelebrationMilestoneFilter selects the reached milestones
 * beyond the progress last celebrated. RegularUserNotificationBuilder and
 * ColdStartFreshUserNotificationBuilder turn that selection into hub notifications.
 * GetLoyaltyProgramBannerUseCase combines enrollment, program, those notifications and the feature
 * settings into one banner. The banner tests wire every use case by hand with inline repositories
 * and one object answering every setting, so only the enrollment differs between them.
 */
package com.zendemex.core.loyaltyprogram

import com.zendemex.benefit.api.model.BenefitRequestInfo.BenefitStatus
import com.zendemex.core.loyaltyonboardingflags.data.model.OnboardingFlag
import com.zendemex.core.loyaltyonboardingflags.data.model.OnboardingFlags
import com.zendemex.core.loyaltyonboardingflags.domain.repository.LoyaltyOnboardingFlagsRepository
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramAchievementBannerAnimated
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramInProgressBannerAnimated
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramInProgressBannerVisible
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramRenamingEnabled
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramUI2Enabled
import com.zendemex.core.loyaltyprogram.data.mapper.BenefitStatusRawMapper
import com.zendemex.core.loyaltyprogram.data.mapper.EnrollmentMilestoneRawMapper
import com.zendemex.core.loyaltyprogram.data.mapper.EnrollmentMilestoneStatusRawMapper
import com.zendemex.core.loyaltyprogram.data.mapper.EnrollmentRawMapper
import com.zendemex.core.loyaltyprogram.data.model.EnrollmentBenefitRaw
import com.zendemex.core.loyaltyprogram.data.model.EnrollmentMilestoneRaw
import com.zendemex.core.loyaltyprogram.data.model.EnrollmentRaw
import com.zendemex.core.loyaltyprogram.domain.LoyaltyProgramRepository
import com.zendemex.core.loyaltyprogram.domain.builder.ColdStartFreshUserNotificationBuilder
import com.zendemex.core.loyaltyprogram.domain.builder.RegularUserNotificationBuilder
import com.zendemex.core.loyaltyprogram.domain.filter.CelebrationMilestoneFilter
import com.zendemex.core.loyaltyprogram.domain.mapper.BenefitRequestInfoMapper
import com.zendemex.core.loyaltyprogram.domain.model.Enrollment
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestone
import com.zendemex.core.loyaltyprogram.domain.model.HubNotification
import com.zendemex.core.loyaltyprogram.domain.model.HubNotification.ProgramStructureType.BASELINE
import com.zendemex.core.loyaltyprogram.domain.model.LoyaltyProgramBanner
import com.zendemex.core.loyaltyprogram.domain.model.MilestoneId
import com.zendemex.core.loyaltyprogram.domain.model.ProgramAvailability
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetHubNotificationsUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetLoyaltyProgramBannerUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgressOnLastHubVisitUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Which reached milestones the hub celebrates (those past the progress it celebrated last) and
 * how: one notification each, or a single welcome for a cold-start customer; and the home banner's achievement for them.
 */
class MilestoneProgressRulesTest {

    /**
     * Raw-to-domain chain: the milestone, milestone status and benefit status mappers nest under
     * the enrollment mapper.
     */
    private val mapper = EnrollmentRawMapper(EnrollmentMilestoneRawMapper(EnrollmentMilestoneStatusRawMapper(), BenefitStatusRawMapper()))

    /**
     * The stand-in's program: levels at 1, 5, 12, 20 and one-off rewards at 3, 8, 15 (or the levels and one-off rewards
     * of [milestones], at to level number, null for a one-off reward), as progress [progress] sees them.
     */
    private fun enrollment(
        progress: Int,
        isColdStart: Boolean = false,
        milestones: List<Pair<Int, Int?>> = listOf(1 to 1, 3 to null, 5 to 2, 8 to null, 12 to 3, 15 to null, 20 to 4),
    ): Enrollment = mapper.apply(
        EnrollmentRaw(
            id = "enr-1",
            progress = progress,
            isColdStart = isColdStart,
            milestones = milestones.map { (at, number) ->
                val reached = at <= progress
                // A milestone is reached once progress meets its position. At progress 6 the one
                // at 5 is REACHED with its benefit ACTIVATED and distance 0, while the one at 8 is
                // LOCKED with distance 2. Ids follow the position, as m8 with benefit LP-8, and a
                // null level number gives the one-off reward type.
                EnrollmentMilestoneRaw(
                    id = "m$at",
                    type = if (number == null) "ONE_OFF_REWARD" else "NORMAL",
                    number = number,
                    atProgress = at,
                    status = if (reached) "REACHED" else "LOCKED",
                    benefits = listOf(EnrollmentBenefitRaw("LP-$at", status = if (reached) "ACTIVATED" else "LOCKED", distanceToUnlock = maxOf(0, at - progress))),
                )
            },
        )
    )

    @Test
    fun onlyMilestonesReachedSinceTheLastCelebrationAreCelebratedInOrder() {
        // At progress 12 the milestones at 1, 3, 5, 8 and 12 are reached; with the last visit at 7
        // only those above 7 stay, m8 then m12.
        val celebrated = CelebrationMilestoneFilter().filterMilestones(enrollment(progress = 12), progressOnLastHubVisit = 7)

        assertEquals(listOf("m8", "m12"), celebrated.map { it.milestoneId.value })
        // A milestone at exactly the last celebrated progress is not celebrated again, so at 12
        // nothing stays.
        assertEquals(emptyList<Any>(), CelebrationMilestoneFilter().filterMilestones(enrollment(progress = 12), progressOnLastHubVisit = 12))
    }

    @Test
    fun aRegularCustomerGetsOneNotificationPerMilestoneAndAColdStartCustomerOneWelcome() {
        val enrollment = enrollment(progress = 6, isColdStart = true)
        // Progress 6 with nothing celebrated yet: the milestones at 1, 3 and 5 are all selected.
        val reached = CelebrationMilestoneFilter().filterMilestones(enrollment, progressOnLastHubVisit = 0)

        val regular = RegularUserNotificationBuilder(BenefitRequestInfoMapper()).build(reached, BASELINE)
        // One notification per milestone in order: the levels at 1 and 5, with the one-off at 3
        // between them.
        assertEquals(listOf("MilestoneReached", "OneOffReached", "MilestoneReached"), regular.map { it::class.simpleName })
        // The first notification's one benefit comes through ACTIVATED, as mapped from the raw
        // status.
        assertEquals(BenefitStatus.ACTIVATED, regular.first().benefits.single().status)

        val welcome = ColdStartFreshUserNotificationBuilder(BenefitRequestInfoMapper()).build(reached, BASELINE).single()
        // The highest level reached, with the one-off reward's benefit alongside; named after the last milestone reached
        welcome as HubNotification.FirstVisitMilestoneAndOneOffReached
        // Number 2 is the level at 5; its benefits list LP-5 then LP-3 and leave out LP-1 of the
        // level at 1.
        assertEquals(2, welcome.number)
        assertEquals(MilestoneId("m5"), welcome.milestoneId)
        assertEquals(listOf("LP-5", "LP-3"), welcome.benefits.map { it.benefitId.campaignId })
    }

    /** The home banner that [enrollment] gets, with the program's flag on and every banner setting off, the hub never visited. */
    private fun banner(enrollment: Enrollment): LoyaltyProgramBanner {
        // The program is reported unavailable while the enrollment is available; enroll completes
        // and does nothing.
        val repository = object : LoyaltyProgramRepository {
            override fun getProgramAvailability(forceFetch: Boolean): Observable<ProgramAvailability> =
                Observable.just(ProgramAvailability.Unavailable(ProgramAvailability.Unavailable.Reason.NO_PROGRAM_FOUND))
            override fun getEnrollmentAvailability(forceFetch: Boolean): Observable<EnrollmentAvailability> =
                Observable.just(EnrollmentAvailability.Available(enrollment))
            override fun enroll(programId: Int): Completable = Completable.complete()
        }
        // No onboarding flags are stored, so no hub progress was ever recorded.
        val onboardingFlags = object : LoyaltyOnboardingFlagsRepository {
            override fun getOnboardingFlags(): Observable<OnboardingFlags> = Observable.just(OnboardingFlags(emptyList()))
            override fun updateOnboardingFlag(flag: OnboardingFlag): Completable = Completable.complete()
        }
        // One object acts as the feature flag provider and every banner setting: only
        // loyalty_program is enabled, and every setting answers false.
        val settings = object : FeatureFlagProvider, IsLoyaltyProgramRenamingEnabled, IsLoyaltyProgramUI2Enabled,
            IsLoyaltyProgramAchievementBannerAnimated, IsLoyaltyProgramInProgressBannerAnimated, IsLoyaltyProgramInProgressBannerVisible {
            override fun isEnabled(key: String) = key == "loyalty_program"
            override fun invoke() = false
            override fun invoke(milestones: List<EnrollmentMilestone>) = false
        }
        // This enrollment use case is shared by the notifications and the banner use case.
        val getEnrollment = GetEnrollmentUseCase(repository, settings)
        val hubNotifications = GetHubNotificationsUseCase(
            getEnrollment, GetProgressOnLastHubVisitUseCase(onboardingFlags), CelebrationMilestoneFilter(),
            ColdStartFreshUserNotificationBuilder(BenefitRequestInfoMapper()), RegularUserNotificationBuilder(BenefitRequestInfoMapper()),
        )
        // The same settings object fills all six setting parameters; invoking the use case and
        // taking blockingFirst yields its first banner.
        return GetLoyaltyProgramBannerUseCase(
            getEnrollment, GetProgramUseCase(repository, settings), hubNotifications, settings, settings, settings, settings, settings, settings,
        )().blockingFirst()
    }

    private fun achievement(type: LoyaltyProgramBanner.GoalType) =
        LoyaltyProgramBanner.Achievement(type, isAnimated = false, isLoyaltyProgramRenamingEnabled = false)

    @Test
    fun aColdStartCustomerWhoReachedOnlyAOneOffRewardGetsTheOneOffAchievementBanner() {
        // A one-off reward at 1 before the first level at 5: the first visit celebrates the one-off reward alone
        val enrollment = enrollment(progress = 2, isColdStart = true, milestones = listOf(1 to null, 5 to 1, 8 to null))

        // Progress 2 reaches only the one-off reward at 1, with the level at 5 three boxes away;
        // the banner is not animated and not renamed, since those settings answer false.
        assertEquals(achievement(LoyaltyProgramBanner.GoalType.ONE_OFF_REWARD), banner(enrollment))
    }

    /**
     * At progress 20 every milestone is reached, the last level included.
     */
    @Test
    fun aCustomerWhoReachedTheLastLevelGetsTheMilestoneAchievementBanner() {
        // Nothing lies beyond the level at 20 to count the boxes to
        assertEquals(achievement(LoyaltyProgramBanner.GoalType.MILESTONE), banner(enrollment(progress = 20)))
    }
}
