/*
 * Lays out an add-ons section as a column: a header whose see-all action reports the parent and
 * section ids, then a benefit banner, then a subcategory carousel. The enabled flag from
 * LocalInteractionState is read once per composition and used in two ways: it gates item clicks
 * through a remembered wrapper, and it is passed to the carousel as isEnabled.
 */
package com.zendemex.widgets.common.presentation.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.fooditems.composable.SubcategoryCarousel
import com.zendemex.core.browsebycategories.widgets.fooditems.model.BrowseTiledSubcategorySectionItemUiModel
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.widgetframework.api.composable.LocalInteractionState
import com.zendemex.widgetframework.api.composable.isEnabled

/**
 * Every callback defaults to a no-op, so a caller can wire up only the events it needs; action
 * defaults to a fresh StoreAnalyticsAction.
 */
@Composable
fun AddonsCarousel(
    model: BrowseTiledSubcategorySectionItemUiModel,
    categoryBannerComposableProvider: CategoryBenefitBannerComposableProvider,
    onItemClick: (productId: String, position: Int) -> Unit = { _, _ -> },
    onSubcategoryClick: (subCategoryId: String) -> Unit = {},
    onSubcategoryImpression: (subCategoryId: String) -> Unit = {},
    onSubcategoryAnalytics: (subCategoryId: String) -> Unit = {},
    action: StoreAnalyticsAction = StoreAnalyticsAction(),
    onSeeAllClick: (categoryId: String, subCategoryId: String) -> Unit = { _, _ -> }
) {
    Column(
        modifier = Modifier.padding(bottom = ZestSpacing.small),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CarouselHeader(
            model.title,
        ) {
            // The see-all click sends model.parentId as the category and model.id as the
            // subcategory, in the argument order of onSeeAllClick.
            onSeeAllClick(model.parentId, model.id)
        }
        // The banner is looked up by the subcategory's id.
        categoryBannerComposableProvider.Provide(
            modifier = Modifier
                .padding(horizontal = ZestSpacing.small)
                .padding(bottom = ZestSpacing.small),
            categoryId = model.id
        )
        // The wrapper below captures enabled when it is created, so it is keyed on enabled and
        // onItemClick. Without those keys it would keep the old value after the state changed and
        // would pass or drop clicks wrongly.
        val enabled = LocalInteractionState.isEnabled()

        // Item clicks are dropped while interactions are disabled
        val interceptedOnItemClick = remember(enabled, onItemClick) {
            { productId: String, position: Int ->
                if (enabled) onItemClick(productId, position)
            }
        }

        // Only item clicks are wrapped here; the other callbacks and onSeeAllClick are handed over
        // as given, alongside isEnabled.
        SubcategoryCarousel(
            model = model,
            contentPadding = PaddingValues(horizontal = ZestSpacing.small),
            onClickItem = interceptedOnItemClick,
            onIncreaseButtonClick = onSubcategoryClick,
            onDecreaseButtonClick = onSubcategoryImpression,
            onAddClick = onSubcategoryAnalytics,
            analyticsActions = action,
            onClickBrowseAllTile = onSeeAllClick,
            isEnabled = enabled
        )
    }
}
