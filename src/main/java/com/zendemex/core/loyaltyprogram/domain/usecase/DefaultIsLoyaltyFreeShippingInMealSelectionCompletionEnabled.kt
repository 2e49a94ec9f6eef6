/*
 * Answers whether loyalty free shipping is switched on for the meal selection completion. It asks
 * the feature flag provider about one fixed flag key.
 */
package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.core.loyaltyprogram.api.IsLoyaltyFreeShippingInMealSelectionCompletionEnabled
import com.zendemex.featureflagapi.FeatureFlagProvider

internal class DefaultIsLoyaltyFreeShippingInMealSelectionCompletionEnabled(
    private val featureFlagProvider: FeatureFlagProvider,
) : IsLoyaltyFreeShippingInMealSelectionCompletionEnabled {

    /**
     * Nothing is stored here, so each call asks the provider again.
     */
    override fun invoke(): Boolean = featureFlagProvider.isEnabled(LOYALTY_FREE_SHIPPING_IN_MEAL_COMPLETION)

    private companion object {
        const val LOYALTY_FREE_SHIPPING_IN_MEAL_COMPLETION = "loyalty_free_shipping_meal_selection_completion"
    }
}
