/*
 * Chooses which loyalty merchandising banner to show by combining the enrollment, program and hub
 * notification streams. A new result is computed on every emission once all three streams have
 * emitted at least once. Opt-in comes first when the program is available. Otherwise an enrolled
 * user gets an achievement banner derived from notifications, and everyone else gets no banner.
 */
package com.zendemex.core.loyaltyhomebanner.domain.provider

import com.zendemex.core.loyaltyhomebanner.domain.model.LoyaltyMerchBanner
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltyprogram.domain.model.HubNotification
import com.zendemex.core.loyaltyprogram.domain.model.ProgramAvailability
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetHubNotificationsUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import io.reactivex.rxjava3.core.Observable

internal class DefaultLoyaltyMerchBannerProvider(
    private val getEnrollmentUseCase: GetEnrollmentUseCase,
    private val getProgramUseCase: GetProgramUseCase,
    private val getHubNotificationsUseCase: GetHubNotificationsUseCase,
) : LoyaltyMerchBannerProvider {

    override fun observe(): Observable<LoyaltyMerchBanner> =
        Observable.combineLatest(
            getEnrollmentUseCase(),
            getProgramUseCase(),
            getHubNotificationsUseCase()
        ) { enrollmentAvailability, programAvailability, hubNotifications ->
            when {
                // Program availability is checked first, so opt-in wins even when enrollment is
                // also available.
                programAvailability.isAvailable() -> LoyaltyMerchBanner.LoyaltyOptIn
                // Enrolled users with no milestone or one-off notification still end up with
                // NoBanner.
                enrollmentAvailability.isAvailable() -> hubNotifications.getAchievementBanner()
                else -> LoyaltyMerchBanner.NoBanner
            }
        }.onErrorReturn {
            // Any error from the three streams is replaced by a single NoBanner, after which the
            // stream completes and later changes are no longer observed.
            LoyaltyMerchBanner.NoBanner
        }

    private fun ProgramAvailability.isAvailable(): Boolean {
        return this is ProgramAvailability.Available
    }

    private fun EnrollmentAvailability.isAvailable(): Boolean {
        return this is EnrollmentAvailability.Available
    }

    /**
     * Milestones outrank one-offs, so a list holding both kinds yields the milestone banner, while
     * an empty list yields NoBanner.
     */
    private fun List<HubNotification>.getAchievementBanner(): LoyaltyMerchBanner {
        val hasMilestone = any {
            it is HubNotification.MilestoneReached || it is HubNotification.FirstVisitMilestoneReached
        }

        val hasOneOff = any {
            it is HubNotification.OneOffReached || it is HubNotification.FirstVisitOneOffReached
        }

        return when {
            hasMilestone -> LoyaltyMerchBanner.LoyaltyMilestoneAchievement
            hasOneOff -> LoyaltyMerchBanner.LoyaltyRewardAchievement
            else -> LoyaltyMerchBanner.NoBanner
        }
    }
}
