package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the onboarding promo feature, from the app configuration.
 */
@Serializable
data class OnboardingPromoToggle(
    override val enabled: Boolean = false,
    /** Image of the onboarding promo sheet (used by features.onboarding's GetGuestUserPromoUseCase). */
    val image: String? = null,
    /** Deep link that applies the promo, e.g. "zendemex://plans?c=WELCOME50". */
    val deepLink: String? = null,
) : FeatureToggle
