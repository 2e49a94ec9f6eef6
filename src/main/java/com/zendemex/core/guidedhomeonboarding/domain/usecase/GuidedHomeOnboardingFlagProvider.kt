/*
 * Emits whether guided home onboarding should be shown, as one value.
 */
package com.zendemex.core.guidedhomeonboarding.domain.usecase

import io.reactivex.rxjava3.core.Single

interface GuidedHomeOnboardingFlagProvider {
    fun isGuidedHomeOnboardingEnabled(): Single<Boolean>
}
