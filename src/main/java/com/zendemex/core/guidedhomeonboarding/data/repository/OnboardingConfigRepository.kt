/*
 * Fetches a subscription's raw guided onboarding config flags for its id and first delivery week,
 * as a single-value Rx stream.
 */
package com.zendemex.core.guidedhomeonboarding.data.repository

import com.zendemex.core.guidedhomeonboarding.data.model.OnboardingConfigFlagsRaw
import io.reactivex.rxjava3.core.Single

interface OnboardingConfigRepository {
    fun isUserEligibleForGuidedOnboarding(subscriptionId: String, firstDeliveryWeek: String): Single<OnboardingConfigFlagsRaw>
}
