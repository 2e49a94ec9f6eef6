/*
 * Builds the add-ons line for a given quantity, choosing the string key and its placeholder by the
 * loyalty-in-cart flag.
 */
package com.zendemex.core.pricesummary.ui.providers.translations

import com.zendemex.benefitbanner.api.experiment.LoyaltyInCartFeatureFlagState
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

class PriceDetailsAddonsTextProvider(
    private val simpleStringProvider: SimpleStringProvider,
    private val loyaltyInCartFeatureFlagState: LoyaltyInCartFeatureFlagState
) {

    fun provide(quantity: Int): String {
        return when (loyaltyInCartFeatureFlagState.isEnabled()) {
            true -> {
                // With the flag on, quantity 1 picks the singular key and every other value,
                // including 0, picks the plural one; every [COUNT] is then replaced.
                simpleStringProvider.getString(addonsKey(quantity)).replace("[COUNT]", quantity.toString())
            }
            false -> {
                simpleStringProvider.getString("menu.editableOrderSummary.extras").replace("%s", quantity.toString())
            }
        }
    }

    private fun addonsKey(quantity: Int) = when (quantity) {
        1 -> "menu.editableOrderSummary.priceDetails.addons.singular"
        else -> "menu.editableOrderSummary.priceDetails.addons"
    }
}
