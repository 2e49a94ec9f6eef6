/*
 * Decides whether the loyalty home banner may show. It takes only the first loyalty experience the
 * use case emits and requires both that it is PROGRAM and that a remote feature flag is on. The
 * flag is read inside map, so it is checked when the experience arrives, not when isEnabled is
 * called. An empty experience stream makes the Single fail.
 */
package com.zendemex.core.loyaltyhomebanner.domain

import com.zendemex.core.loyalty.domain.model.LoyaltyExperience
import com.zendemex.core.loyalty.domain.usecase.GetLoyaltyExperienceUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import io.reactivex.rxjava3.core.Single

class LoyaltyHomeBannerFeature(
    private val getLoyaltyExperienceUseCase: GetLoyaltyExperienceUseCase,
    private val statsigFeatureFlagProvider: FeatureFlagProvider,
) {

    fun isEnabled(): Single<Boolean> =
        getLoyaltyExperienceUseCase.observe(Unit)
            .firstOrError()
            .map { loyaltyExperience ->
                val isProgram = loyaltyExperience == LoyaltyExperience.PROGRAM
                // The flag is read on every subscription, even when the experience is not PROGRAM,
                // because both values are computed before the && is evaluated.
                val isFlagEnabled = statsigFeatureFlagProvider.isEnabled(LOYALTY_HOME_BANNER_FEATURE_FLAG)
                isProgram && isFlagEnabled
            }

    private companion object {
        const val LOYALTY_HOME_BANNER_FEATURE_FLAG = "dsat4791_home_loyalty_banner"
    }
}
