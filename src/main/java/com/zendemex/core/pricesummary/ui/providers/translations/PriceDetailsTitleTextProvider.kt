/*
 * Gives the price-details title: one fixed translated key when the loyalty-in-cart flag is on,
 * otherwise a title chosen from the pricing mode.
 */
package com.zendemex.core.pricesummary.ui.providers.translations

import com.zendemex.benefitbanner.api.experiment.LoyaltyInCartFeatureFlagState
import com.zendemex.core.pricesummary.domain.model.PricingDetailsMode
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

class PriceDetailsTitleTextProvider(
    private val simpleStringProvider: SimpleStringProvider,
    private val loyaltyInCartFeatureFlagState: LoyaltyInCartFeatureFlagState
) {

    fun provide(mode: PricingDetailsMode): String {
        return when (loyaltyInCartFeatureFlagState.isEnabled()) {
            true -> {
                simpleStringProvider.getString("menu.editableOrderSummary.priceDetails.title")
            }
            false -> {
                mode.toTitle()
            }
        }
    }

    /**
     * This when has no else branch, so it must cover every mode and any new mode will not compile
     * here until it is handled. The two modes listed both map to the same key.
     */
    private fun PricingDetailsMode.toTitle() = when (this) {
        PricingDetailsMode.FutureWeek,
        PricingDetailsMode.FirstEditableWeek -> {
            simpleStringProvider.getString("myMenu.editableOrderSummary.orderSummary.title")
        }
    }
}
