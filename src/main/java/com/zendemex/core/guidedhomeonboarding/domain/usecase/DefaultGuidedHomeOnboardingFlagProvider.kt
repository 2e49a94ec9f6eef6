/*
 * Gates guided home onboarding in order: the feature flag, then backend eligibility for the
 * current subscription, then a non-control experiment arm. A later check runs only if the earlier
 * ones pass.
 */
package com.zendemex.core.guidedhomeonboarding.domain.usecase

import com.zendemex.core.guidedhomeonboarding.domain.experiment.DefaultGuidedHomeOnboardingExperiment
import com.zendemex.featureflagapi.FeatureFlagProvider
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class DefaultGuidedHomeOnboardingFlagProvider(
    private val featureFlagProvider: FeatureFlagProvider,
    private val experiment: DefaultGuidedHomeOnboardingExperiment,
    private val isUserEligibleForGuidedOnboarding: IsUserEligibleForGuidedOnboarding,
) : GuidedHomeOnboardingFlagProvider {
    /**
     * defer re-reads the feature flag on each subscription instead of once when the Single is
     * created.
     */
    override fun isGuidedHomeOnboardingEnabled(): Single<Boolean> = Single.defer {
        if (!featureFlagProvider.isEnabled(FEATURE_FLAG)) {
            Single.just(false)
        } else {
            isUserEligibleForGuidedOnboarding()
                .flatMap { isEligible ->
                    if (!isEligible) {
                        Single.just(false)
                    } else {
                        Single.fromCallable { experiment.isExperimentActive() }
                    }
                }
                .onErrorReturn { exception ->
                    Timber.tag("IsGuidedHomeOnboardingEnabledUseCase")
                        .e(exception, "Failed to fetch onboarding config")
                    // Fail-safe: disable onboarding if config API fails
                    false
                }
        }
    }

    private companion object {
        const val FEATURE_FLAG = "guided_home_onboarding"
    }
}
