package com.zendemex.features.onboarding.domain.usecase

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/**
 * Reads the onboarding promo from the country configuration. The promo is offered only when its
 * toggle is enabled and carries a deep link; anything else is [PromoResult.NoPromo].
 */
class GetGuestUserPromoUseCase(
    private val configurationRepository: ConfigurationRepository,
) : UseCase<Unit, PromoResult> {

    override fun get(params: Unit): Single<PromoResult> = Single.fromCallable {
        val toggle = configurationRepository.getConfiguration().features.onboardingPromoToggle
        val deepLink = toggle?.deepLink.orEmpty()
        if (toggle?.enabled == true && deepLink.isNotBlank()) {
            PromoResult.OnboardingPromo(image = toggle.image.orEmpty(), deepLink = deepLink)
        } else {
            PromoResult.NoPromo
        }
    }
}
