/*
 * Declares the meal-selection variant of the free-shipping pill composable, taking the same
 * Modifier and LoyaltyFreeShippingPillParams inputs.
 */
package com.zendemex.core.loyaltyprogram.pill.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

interface LoyaltyFreeShippingPillInMealSelectionComposableProvider {

    @Composable
    fun ProvideLoyaltyFreeShippingPillInMealSelection(
        modifier: Modifier,
        params: LoyaltyFreeShippingPillParams
    )
}
