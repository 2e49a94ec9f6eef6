package com.zendemex.benefitbanner.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Draws the store's banner with the count of the customer's benefits for the week on screen. */
interface StoreBenefitBannerComposableProvider {
    @Composable
    fun Provide(modifier: Modifier)
}
