/*
 * Turns the guest-user promo lookup into a navigation route. The Rx result of the promo use case
 * is bridged into a Flow. Each emitted result is mapped to a route: an OnboardingPromo result
 * becomes a promo route built from its mapped UI model, and any other result becomes a deep link
 * that opens the shop tab.
 */
package com.zendemex.features.onboarding.domain.usecase

import com.zendemex.features.onboarding.presentation.promo.mapper.OnboardingPromoModelMapper
import com.zendemex.features.onboarding.util.UriFormatter
import com.zendemex.navigation.Route
import com.zendemex.route.OnboardingPromoRoute
import com.zendemex.route.deeplink.DeepLinkInternalRoute
import com.zendemex.route.deeplink.model.DeepLink
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asFlow

class GetGuestUserPromoRouteUseCase(
    private val getGuestUserPromoUseCase: GetGuestUserPromoUseCase,
    private val onboardingPromoModelMapper: OnboardingPromoModelMapper,
    private val urlFormatter: UriFormatter
) {
    /**
     * Neither callback is called here; both are handed unchanged into each OnboardingPromoRoute
     * this flow builds.
     */
    operator fun invoke(
        onDiscountAccepted: (onboardingId: String) -> Unit,
        onDiscountRejected: () -> Unit
    ): Flow<Route> =
        getGuestUserPromoUseCase.get(Unit).toObservable()
            .asFlow()
            .map { result ->
                when (result) {
                    is PromoResult.OnboardingPromo -> {
                        // The route receives only the query parameter extracted from the UI
                        // model's deep link, not the full link; if getQueryParam returns null, an
                        // empty string is passed instead.
                        when (val promoUiModel = onboardingPromoModelMapper.mapToUiModel(result)) {
                            else -> OnboardingPromoRoute(
                                promoUiModel.title,
                                promoUiModel.message,
                                promoUiModel.image,
                                promoUiModel.positiveButton,
                                promoUiModel.negativeButton,
                                urlFormatter.getQueryParam(promoUiModel.deepLink).orEmpty(),
                                onDiscountAccepted,
                                onDiscountRejected
                            )
                        }
                    }

                    else -> DeepLinkInternalRoute(DeepLink.ShopTab.OpenShop())
                }
            }
}
