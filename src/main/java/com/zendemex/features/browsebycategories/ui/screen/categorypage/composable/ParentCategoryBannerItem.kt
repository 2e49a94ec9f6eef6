/*
 * Renders the category benefit banner in one lazy list row, choosing which category id the banner
 * provider receives from the tab indicator model.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.design.foundation.ZestSpacing

internal class ParentCategoryBannerItem(
    private val model: CategoryTabIndicatorUiModel,
    private val categoryBannerComposableProvider: CategoryBenefitBannerComposableProvider,
) {
    /**
     * A blank selectedSubCategoryId such as " " is treated like null, so the banner then uses
     * categoryHandle.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Falls back to the parent category handle when no sub category is selected
        val bannerId = model.selectedSubCategoryId?.takeIf { it.isNotBlank() }
            ?: model.categoryHandle
        // Padding is applied only on the start, end and bottom sides, so the banner has no top gap
        // from the row above.
        categoryBannerComposableProvider.Provide(
            modifier = Modifier.padding(
                start = ZestSpacing.small_2,
                end = ZestSpacing.small_2,
                bottom = ZestSpacing.small_2,
            ),
            categoryId = bannerId,
        )
    }
}
