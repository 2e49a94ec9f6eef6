package com.zendemex.benefitbanner.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Draws the banner of the customer's benefits for the week on screen. */
interface BenefitBannerComposableProvider {
    @Composable
    fun Provide(modifier: Modifier)
}
