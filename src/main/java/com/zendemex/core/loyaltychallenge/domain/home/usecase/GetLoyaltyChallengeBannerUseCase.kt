/*
 * Decides, as a stream, which loyalty challenge banner the home screen shows. Each enrollment
 * availability switches to a new inner stream, which drops the stream built for the previous
 * enrollment. For an available enrollment, it combines the onboarding flag with the stored
 * dismissed banners and picks the first matching case in this order: Onboarding, None when all
 * rewards have expired, None when this enrollment was dismissed in an expired state, and otherwise
 * Info from GetHomeLoyaltyChallengeBannerInfoUseCase. Any error ends the stream with None. Equal
 * consecutive banners are not re-emitted.
 */
package com.zendemex.core.loyaltychallenge.domain.home.usecase

import com.zendemex.core.loyaltychallenge.domain.home.mapper.EnrollmentIdentifierMapper
import com.zendemex.core.loyaltychallenge.domain.home.mapper.HomeLoyaltyChallengeBannerStateMapper
import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerState
import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeDismissedBannersFlag
import com.zendemex.core.loyaltychallenge.domain.home.model.LoyaltyChallengeBanner
import com.zendemex.core.loyaltychallenge.domain.home.model.LoyaltyChallengeDismissedBanner
import com.zendemex.core.loyaltychallenge.domain.model.ChallengeCategory
import com.zendemex.core.loyaltychallenge.domain.model.Enrollment
import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentIdentifier
import com.zendemex.core.loyaltychallenge.domain.usecase.GetEnrollmentsUseCase
import com.zendemex.core.loyaltychallenge.domain.usecase.ShouldShowLoyaltyChallengeOnboardingUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable

class GetLoyaltyChallengeBannerUseCase(
    private val getEnrollmentsUseCase: GetEnrollmentsUseCase,
    private val enrollmentIdentifierMapper: EnrollmentIdentifierMapper,
    private val shouldShowLoyaltyChallengeOnboardingUseCase: ShouldShowLoyaltyChallengeOnboardingUseCase,
    private val dismissedBanners: HomeLoyaltyChallengeDismissedBannersFlag,
    private val stateMapper: HomeLoyaltyChallengeBannerStateMapper,
    private val getBannerInfoUseCase: GetHomeLoyaltyChallengeBannerInfoUseCase
) : ObservableUseCase<Unit, LoyaltyChallengeBanner> {

    override fun observe(params: Unit): Observable<LoyaltyChallengeBanner> {
        // The enrollments are read without forcing a fetch. The onErrorResumeNext below catches
        // errors from both the enrollment stream and the inner banner streams, emits None, and
        // completes.
        return getEnrollmentsUseCase.observe(
            forceFetched = false
        ).switchMap { availability ->
            when (availability) {
                is EnrollmentAvailability.Unavailable -> Observable.just(LoyaltyChallengeBanner.None)
                is EnrollmentAvailability.Available -> getAvailableBannerType(availability.enrollment)
            }
        }.onErrorResumeNext { Observable.just(LoyaltyChallengeBanner.None) }
            .distinctUntilChanged()
    }

    private fun getAvailableBannerType(
        enrollment: Enrollment
    ): Observable<LoyaltyChallengeBanner> {
        // combineLatest emits nothing until both the onboarding flag and the dismissed banners
        // list have emitted once. After that, each new value from either source re-runs the
        // decision below. Onboarding is only considered for the LOYALTY category.
        return Observable.combineLatest(
            shouldShowLoyaltyChallengeOnboardingUseCase.observe(Unit)
                .map { it && enrollment.category == ChallengeCategory.LOYALTY },
            dismissedBanners.observe(),
            { shouldShowOnboarding, dismissedBanners -> shouldShowOnboarding to dismissedBanners }
        ).switchMap { (shouldShowOnboarding, dismissedBanners) ->
            when {
                // Onboarding is checked first, so it wins even when the enrollment's rewards are
                // all expired.
                shouldShowOnboarding -> Observable.just(LoyaltyChallengeBanner.Onboarding)
                // AllRewardsExpired hides the banner even if the user never dismissed it.
                areAllRewardsExpired(enrollment) -> Observable.just(LoyaltyChallengeBanner.None)
                // The other expired states hide the banner only after a dismissal. For example, an
                // entry saved as NoRewardsReached gives None. An entry saved while the banner was
                // not expired does not match the set, so the banner shows again once it expires.
                hasBannerBeenDismissedAndIsInExpiredState(
                    enrollmentIdentifier = enrollmentIdentifierMapper.apply(enrollment),
                    dismissedBanners = dismissedBanners
                ) -> Observable.just(LoyaltyChallengeBanner.None)

                else -> getBannerInfoUseCase.observe(enrollment).map {
                    LoyaltyChallengeBanner.Info(it)
                }
            }
        }
    }

    private fun areAllRewardsExpired(enrollment: Enrollment): Boolean {
        return stateMapper.apply(enrollment) == HomeLoyaltyChallengeBannerState.Expired.AllRewardsExpired
    }

    private fun hasBannerBeenDismissedAndIsInExpiredState(
        enrollmentIdentifier: EnrollmentIdentifier,
        dismissedBanners: List<LoyaltyChallengeDismissedBanner>
    ): Boolean {
        // With no entry for this identifier, firstOrNull gives null, and null is not in the set,
        // so the result is false. Only the first matching entry is checked.
        return dismissedBanners.firstOrNull { it.identifier == enrollmentIdentifier }?.state in setOf(
            HomeLoyaltyChallengeBannerState.Expired.NoRewardsReached,
            HomeLoyaltyChallengeBannerState.Expired.RedeemRewards,
            HomeLoyaltyChallengeBannerState.Expired.AllPossibleRewardsRedeemed,
            HomeLoyaltyChallengeBannerState.Expired.AllRewardsExpired
        )
    }
}
