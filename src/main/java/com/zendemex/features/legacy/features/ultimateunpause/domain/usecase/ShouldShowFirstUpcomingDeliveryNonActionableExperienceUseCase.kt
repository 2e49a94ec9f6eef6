/*
 * Emits whether the non-actionable first-upcoming-delivery experience should show for a
 * subscription. The result is true only when the home eligibility is Eligible and the
 * hideNonActionablePausedWeek feature flag is enabled. Each new eligibility value replaces the
 * previous one through switchMap, and any error becomes a single false.
 */
package com.zendemex.features.legacy.features.ultimateunpause.domain.usecase

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.legacy.features.home.domain.models.HomeFirstDeliveryNonActionableEligibility
import com.zendemex.features.legacy.features.home.domain.usecase.GetHomeFirstDeliveryNonActionableEligibilityUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ShouldShowFirstUpcomingDeliveryNonActionableExperienceUseCase @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
    private val getHomeFirstDeliveryNonActionableEligibilityUseCase: GetHomeFirstDeliveryNonActionableEligibilityUseCase
) : ObservableUseCase<String, Boolean> {

    /**
     * The flag is read once for each Eligible value, so a later flag change appears only when
     * eligibility emits again. After an error the stream emits false and completes, which stops
     * any further updates.
     */
    override fun observe(subscriptionId: String): Observable<Boolean> =
        getHomeFirstDeliveryNonActionableEligibilityUseCase
            .observe(subscriptionId)
            .switchMap { eligibility ->
                when (eligibility) {
                    is HomeFirstDeliveryNonActionableEligibility.Eligible ->
                        Observable.just(featureFlagProvider.isEnabled(HIDE_NON_ACTIONABLE_PAUSED_WEEK_FLAG))
                    // NonEligible is matched as a single object, so it maps straight to false
                    // without checking the flag.
                    HomeFirstDeliveryNonActionableEligibility.NonEligible -> Observable.just(false)
                }
            }
            .onErrorReturnItem(false)

    private companion object {
        // Feature flag key that gates the experience for eligible subscriptions.
        const val HIDE_NON_ACTIONABLE_PAUSED_WEEK_FLAG = "hideNonActionablePausedWeek"
    }
}
