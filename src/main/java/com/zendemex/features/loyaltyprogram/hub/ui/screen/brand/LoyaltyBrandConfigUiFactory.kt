/*
 * Picks the set of hub drawings that matches the injected loyalty brand.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.screen.brand

import com.zendemex.loyaltybrand.LoyaltyBrand

/**
 * The hub's look for the app's loyalty brand.
 */
internal class LoyaltyBrandConfigUiFactory(
    private val loyaltyBrand: LoyaltyBrand,
) {
    /**
     * Returns a new config on each call, and the when has a branch for every LoyaltyBrand value.
     */
    fun getBrandConfiguration(): LoyaltyBrandConfigurationProvider = when (loyaltyBrand) {
        LoyaltyBrand.ZENDEMEX -> ZendeMexBrandUiConfig()
        LoyaltyBrand.FACTOR -> FactorBrandUiConfig()
    }
}
