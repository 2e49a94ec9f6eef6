/*
 * Turns enrollment, program availability and hub notifications into one stream of loyalty-program
 * banners. An available program yields an onboarding banner, an available enrollment yields an
 * achievement or in-progress banner, and anything else yields None. Enrollment banners follow
 * either a baseline or an alternate mapping, chosen by whether the first Normal milestone has no
 * benefits. Feature-flag checks and injected checks decide animation, renaming and in-progress
 * visibility at mapping time. Any upstream error ends the stream with a None banner.
 */
package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramAchievementBannerAnimated
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramInProgressBannerAnimated
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramInProgressBannerVisible
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramRenamingEnabled
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramUI2Enabled
import com.zendemex.core.loyaltyprogram.domain.model.Enrollment
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestone
import com.zendemex.core.loyaltyprogram.domain.model.HubNotification
import com.zendemex.core.loyaltyprogram.domain.model.LoyaltyProgramBanner
import com.zendemex.core.loyaltyprogram.domain.model.ProgramAvailability
import com.zendemex.featureflagapi.FeatureFlagProvider

import io.reactivex.rxjava3.core.Observable

class GetLoyaltyProgramBannerUseCase internal constructor(
    private val getEnrollmentUseCase: GetEnrollmentUseCase,
    private val getProgramUseCase: GetProgramUseCase,
    private val getHubNotificationsUseCase: GetHubNotificationsUseCase,
    private val statsigFeatureFlagProvider: FeatureFlagProvider,
    private val isLoyaltyProgramRenamingEnabled: IsLoyaltyProgramRenamingEnabled,
    private val isLoyaltyProgramUI2Enabled: IsLoyaltyProgramUI2Enabled,
    private val isLoyaltyProgramAchievementBannerAnimated: IsLoyaltyProgramAchievementBannerAnimated,
    private val isLoyaltyProgramInProgressBannerAnimated: IsLoyaltyProgramInProgressBannerAnimated,
    private val isLoyaltyProgramInProgressBannerVisible: IsLoyaltyProgramInProgressBannerVisible
) {
    /**
     * combineLatest emits nothing until all three sources have produced a value. After that, each
     * new value from any source recomputes the banner from the latest value of each.
     */
    operator fun invoke(): Observable<LoyaltyProgramBanner> = Observable
        .combineLatest(
            getEnrollmentUseCase(),
            getProgramUseCase(),
            getHubNotificationsUseCase()
        ) { enrollmentAvailability, programAvailability, hubNotifications ->
            when {
                // Program availability is checked before enrollment, so an available program shows
                // onboarding even when an enrollment is also available.
                programAvailability is ProgramAvailability.Available ->
                    getOnboardingBannerType()

                // Only considered when the program is not available.
                enrollmentAvailability is EnrollmentAvailability.Available ->
                    map(enrollmentAvailability.enrollment, hubNotifications)

                else -> LoyaltyProgramBanner.None
            }
        }.onErrorReturn {
            // onErrorReturn emits None and then completes, so after an error from any source this
            // observable emits no further banners.
            LoyaltyProgramBanner.None
        }

    private fun getOnboardingBannerType(): LoyaltyProgramBanner.Onboarding {
        // The flag is read on every combined emission, so a flag change takes effect on the next
        // source update.
        val isAnimatedBannerEnabled = statsigFeatureFlagProvider.isEnabled(LOYALTY_PROGRAM_OPT_IN)
        return if (isAnimatedBannerEnabled) {
            LoyaltyProgramBanner.Onboarding.Animated(
                isLoyaltyProgramUI2Enabled = isLoyaltyProgramUI2Enabled(),
                isLoyaltyProgramRenamingEnabled = isLoyaltyProgramRenamingEnabled()
            )
        } else {
            // The static variant carries only the renaming setting; the UI2 check is used only for
            // the animated one.
            LoyaltyProgramBanner.Onboarding.Static(isLoyaltyProgramRenamingEnabled())
        }
    }

    private fun map(
        enrollment: Enrollment,
        hubNotifications: List<HubNotification>
    ): LoyaltyProgramBanner {
        // Alternate if the first Normal milestone lacks benefits, as in
        // GetLoyaltyHomeBannerVariationUseCase.
        val isAlternateProgramStructure =
            enrollment
                .milestones
                .filterIsInstance<EnrollmentMilestone.Normal>()
                .firstOrNull()
                ?.benefits
                ?.isEmpty() == true
        // firstOrNull() takes the earliest match in list order, so it is the nearest milestone only
        // if milestones are sorted by atProgress. With no milestone beyond the current progress it
        // is null: achievements still show, the in-progress banner does not.
        val nextReward = enrollment.milestones.firstOrNull { it.atProgress > enrollment.progress }

        // Both mappings receive the same nextReward; they differ in which notification types count
        // and which goal types they report.
        return if (isAlternateProgramStructure) {
            mapAlternateRewardStructure(enrollment, hubNotifications, nextReward)
        } else {
            mapBaselineStructure(enrollment, hubNotifications, nextReward)
        }
    }

    private fun mapBaselineStructure(
        enrollment: Enrollment,
        hubNotifications: List<HubNotification>,
        nextReward: EnrollmentMilestone?
    ): LoyaltyProgramBanner {
        // Every notification type except the one-off ones counts as regular here, including the
        // first-visit milestone types.
        val hasRegular = hubNotifications.any { it !is HubNotification.OneOffReached && it !is HubNotification.FirstVisitOneOffReached }
        val hasOneOff = hubNotifications.any { it is HubNotification.OneOffReached || it is HubNotification.FirstVisitOneOffReached }
        // A list holding both kinds sets both flags, and the order of this when then prefers the
        // MILESTONE achievement.
        return when {
            hasRegular ->
                LoyaltyProgramBanner.Achievement(
                    type = LoyaltyProgramBanner.GoalType.MILESTONE,
                    isAnimated = isLoyaltyProgramAchievementBannerAnimated(enrollment.milestones),
                    isLoyaltyProgramRenamingEnabled = isLoyaltyProgramRenamingEnabled()
                )

            // Reached only when every notification is one of the one-off kinds.
            hasOneOff ->
                LoyaltyProgramBanner.Achievement(
                    type = LoyaltyProgramBanner.GoalType.ONE_OFF_REWARD,
                    isAnimated = isLoyaltyProgramAchievementBannerAnimated(enrollment.milestones),
                    isLoyaltyProgramRenamingEnabled = isLoyaltyProgramRenamingEnabled()
                )

            // Reached only when there are no notifications at all. Example: progress 3 with the
            // next milestone at atProgress 5 gives ordersAway 2.
            nextReward != null && isLoyaltyProgramInProgressBannerVisible(enrollment.milestones) ->
                LoyaltyProgramBanner.InProgress(
                    ordersAway = nextReward.ordersUntilNextUnlock(enrollment.progress),
                    nextGoalType =
                    when (nextReward) {
                        is EnrollmentMilestone.Normal -> LoyaltyProgramBanner.GoalType.MILESTONE
                        is EnrollmentMilestone.OneOff -> LoyaltyProgramBanner.GoalType.ONE_OFF_REWARD
                    },
                    isAnimated = isLoyaltyProgramInProgressBannerAnimated(enrollment.milestones),
                    isLoyaltyProgramRenamingEnabled = isLoyaltyProgramRenamingEnabled()
                )

            else -> LoyaltyProgramBanner.None
        }
    }

    private fun mapAlternateRewardStructure(
        enrollment: Enrollment,
        hubNotifications: List<HubNotification>,
        nextReward: EnrollmentMilestone?
    ): LoyaltyProgramBanner {
        // Unlike the baseline mapping, only milestone and one-off notification types count here. A
        // list holding only other types falls through to the in-progress check.
        val hasMilestone =
            hubNotifications.any {
                it is HubNotification.MilestoneReached || it is HubNotification.FirstVisitMilestoneReached
            }
        val hasOneOff =
            hubNotifications.any {
                it is HubNotification.OneOffReached || it is HubNotification.FirstVisitOneOffReached
            }
        return when {
            // Milestone and one-off notifications both collapse into one BENEFIT achievement.
            hasMilestone || hasOneOff -> {
                LoyaltyProgramBanner.Achievement(
                    type = LoyaltyProgramBanner.GoalType.BENEFIT,
                    isAnimated = isLoyaltyProgramAchievementBannerAnimated(enrollment.milestones),
                    isLoyaltyProgramRenamingEnabled = isLoyaltyProgramRenamingEnabled()
                )
            }

            // The next goal is always BENEFIT here, whatever kind of milestone nextReward is.
            nextReward != null && isLoyaltyProgramInProgressBannerVisible(enrollment.milestones) ->
                LoyaltyProgramBanner.InProgress(
                    ordersAway = nextReward.ordersUntilNextUnlock(enrollment.progress),
                    nextGoalType = LoyaltyProgramBanner.GoalType.BENEFIT,
                    isAnimated = isLoyaltyProgramInProgressBannerAnimated(enrollment.milestones),
                    isLoyaltyProgramRenamingEnabled = isLoyaltyProgramRenamingEnabled()
                )

            else -> LoyaltyProgramBanner.None
        }
    }

    /**
     * Positive whenever it is called from map, because nextReward is chosen with atProgress
     * greater than progress; for example, 10 - 7 = 3.
     */
    private fun EnrollmentMilestone.ordersUntilNextUnlock(currentProgress: Int) = atProgress - currentProgress

    private companion object {
        /**
         * Feature-flag key read by getOnboardingBannerType to choose between the animated and
         * static onboarding banners.
         */
        const val LOYALTY_PROGRAM_OPT_IN = "loyalty_program_animated_opt_in_banner"
    }
}
