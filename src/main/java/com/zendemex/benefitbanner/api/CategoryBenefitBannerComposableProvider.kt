package com.zendemex.benefitbanner.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Draws the banner of the week's benefits that apply to one category (or subcategory) of the menu. */
interface CategoryBenefitBannerComposableProvider {
    @Composable
    fun Provide(modifier: Modifier, categoryId: String)
}
