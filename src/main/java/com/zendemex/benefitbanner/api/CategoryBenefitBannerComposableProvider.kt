package com.zendemex.benefitbanner.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Draws the benefit banner of a category's page for the week on screen. */
interface CategoryBenefitBannerComposableProvider {
    @Composable
    fun Provide(modifier: Modifier, categoryId: String)
}
