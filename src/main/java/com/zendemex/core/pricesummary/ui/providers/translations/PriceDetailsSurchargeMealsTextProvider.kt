/*
 * Builds the premium or custom meal surcharge line for a quantity, choosing the key and
 * placeholder by the loyalty-in-cart flag.
 */
package com.zendemex.core.pricesummary.ui.providers.translations

import com.zendemex.benefitbanner.api.experiment.LoyaltyInCartFeatureFlagState
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

class PriceDetailsSurchargeMealsTextProvider(
    private val simpleStringProvider: SimpleStringProvider,
    private val loyaltyInCartFeatureFlagState: LoyaltyInCartFeatureFlagState
) {

    fun provide(quantity: Int): String {
        return when (loyaltyInCartFeatureFlagState.isEnabled()) {
            true -> {
                simpleStringProvider.getString("menu.editableOrderSummary.priceDetails.premiumOrCustom")
                    .replace("[COUNT]", quantity.toString())
            }
            // The count goes in by a literal replace of "%s", not through formatting, so only that
            // exact token is substituted.
            false -> {
                simpleStringProvider.getString("menu.editableOrderSummary.mealSurcharges")
                    .replace("%s", quantity.toString())
            }
        }
    }
}
