/*
 * Declares a composable that takes a Modifier and LoyaltyFreeShippingPillParams; implementations
 * supply the free-shipping pill UI.
 */
package com.zendemex.core.loyaltyprogram.pill.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

interface LoyaltyFreeShippingPillComposableProvider {

    @Composable
    fun ProvideLoyaltyFreeShippingPill(
        modifier: Modifier,
        params: LoyaltyFreeShippingPillParams
    )
}
