/*
 * Checks eligibility by loading the current subscription, then querying the onboarding config
 * repository with its id and first delivery week, and emitting only the config's enabled flag.
 * Errors from either step pass through unchanged to the subscriber.
 */
package com.zendemex.core.guidedhomeonboarding.domain.usecase

import com.zendemex.core.guidedhomeonboarding.data.repository.OnboardingConfigRepository
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import io.reactivex.rxjava3.core.Single

class IsUserEligibleForGuidedOnboarding(
    private val onboardingConfigRepository: OnboardingConfigRepository,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
) {
    operator fun invoke(): Single<Boolean> = getCurrentSubscriptionUseCase.get(Unit)
        .flatMap { subscription ->
            onboardingConfigRepository.isUserEligibleForGuidedOnboarding(
                subscriptionId = subscription.id,
                firstDeliveryWeek = subscription.firstDeliveryWeek,
            )
                .map { it.isGuidedHomeOnboardingEnabled }
        }
}
