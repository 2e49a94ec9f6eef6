/*
 * Draws the category benefit banner for use as an item inside a lazy list.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.design.foundation.ZestSpacing

internal class CrossSellingRecipeListBanner(
    private val categoryBannerComposableProvider: CategoryBenefitBannerComposableProvider,
) {
    /**
     * As an extension on LazyItemScope, this can only be called from within a lazy list item
     * block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // The category id is always "market", and the banner gets an extraSmall bottom gap.
        categoryBannerComposableProvider.Provide(
            modifier = Modifier.padding(bottom = ZestSpacing.extraSmall),
            categoryId = "market",
        )
    }
}
