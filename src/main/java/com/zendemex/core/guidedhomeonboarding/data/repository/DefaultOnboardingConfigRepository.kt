/*
 * Forwards eligibility requests straight to the onboarding API, passing the subscription id and
 * first delivery week through and returning its raw config flags unchanged, with no caching.
 */
package com.zendemex.core.guidedhomeonboarding.data.repository

import com.zendemex.core.guidedhomeonboarding.data.datasource.OnboardingApi
import com.zendemex.core.guidedhomeonboarding.data.model.OnboardingConfigFlagsRaw
import io.reactivex.rxjava3.core.Single

class DefaultOnboardingConfigRepository(
    private val api: OnboardingApi,
) : OnboardingConfigRepository {
    override fun isUserEligibleForGuidedOnboarding(subscriptionId: String, firstDeliveryWeek: String): Single<OnboardingConfigFlagsRaw> =
        api.getOnboardingConfig(subscriptionId, firstDeliveryWeek)
}
