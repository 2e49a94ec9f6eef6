package com.zendemex.features.onboarding.domain.usecase

/**
 * What the guest promo configuration offers a new user: an onboarding discount (its image and the
 * deep link that applies it), or nothing.
 */
sealed class PromoResult {

    data class OnboardingPromo(
        val image: String,
        val deepLink: String,
    ) : PromoResult()

    object NoPromo : PromoResult()
}
