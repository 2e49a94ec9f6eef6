/*
 * Turns a domain onboarding promo result into the UI model for the promo sheet. The text comes
 * from localized string keys, the image goes through the URL presentation factory, and the deep
 * link passes through unchanged.
 */
package com.zendemex.features.onboarding.presentation.promo.mapper

import com.zendemex.features.onboarding.domain.usecase.PromoResult
import com.zendemex.features.onboarding.presentation.promo.model.OnboardingPromoUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.presentation.url.UrlPresentationFactory

class OnboardingPromoModelMapper(
    private val stringProvider: StringProvider,
    private val urlPresentationFactory: UrlPresentationFactory
) {
    /**
     * Callbacks are not set here, so the model keeps its default no-op handlers. The button labels
     * reuse the guest-cycle message keys rather than promo-specific ones.
     */
    fun mapToUiModel(onboardingPromo: PromoResult.OnboardingPromo) = OnboardingPromoUiModel(
        title = stringProvider.getString("onboarding.promo.title"),
        message = stringProvider.getString("onboarding.promo.subtitle"),
        image = urlPresentationFactory.fromValue(onboardingPromo.image).getOrEmpty(),
        positiveButton = stringProvider.getString("home.guestCycle.message.primaryCTA"),
        negativeButton = stringProvider.getString("home.guestCycle.message.secondaryCTA"),
        deepLink = onboardingPromo.deepLink
    )

    companion object
}
