/*
 * Renders one tiled subcategory section as a vertical stack of three parts: the subcategory title,
 * a benefit banner drawn by an injected provider, and a product carousel. The public composable
 * owns the layout and spacing. Its click, quantity and browse-all callbacks and the analytics
 * actions go unchanged to SubcategoryCarousel. The private title helper only styles the model's
 * title text.
 */
package com.zendemex.core.browsebycategories.widgets.fooditems.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.fooditems.model.BrowseTiledSubcategorySectionItemUiModel
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * The early exit compares the model with EMPTY using ==, so it relies on the model's equals.
 * Because of that, any model equal to EMPTY also draws nothing, and no banner or carousel is
 * composed for it. The caller's modifier applies only to the outer column, while each child builds
 * its own padding.
 */
@Suppress("Detekt:LongParameterList")
@Composable
fun TiledSubcategoryCarousel(
    model: BrowseTiledSubcategorySectionItemUiModel,
    categoryBannerComposableProvider: CategoryBenefitBannerComposableProvider,
    onClickItem: (String, Int) -> Unit,
    onIncreaseButtonClick: (String) -> Unit,
    onDecreaseButtonClick: (String) -> Unit,
    onAddClick: (String) -> Unit,
    analyticsActions: StoreAnalyticsAction,
    onClickBrowseAllTile: (String, String) -> Unit,
    modifier: Modifier = Modifier,
    isDarkMode: Boolean = true,
) {
    // Nothing is shown for an empty section
    if (model == BrowseTiledSubcategorySectionItemUiModel.EMPTY) return

    // Children appear top to bottom in call order. The title and banner get their horizontal
    // small_2 inset from padding modifiers. The carousel instead receives the same inset as
    // contentPadding, and it is always passed isEnabled = true.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // SUBCATEGORY NAME
        SubCategoryTitle(
            model,
            modifier =
                Modifier
                    .padding(
                        start = ZestSpacing.small_2,
                        end = ZestSpacing.small_2,
                        top = ZestSpacing.medium_1,
                        bottom = ZestSpacing.small_2
                    ),
        )

        // The banner receives the subcategory's id, not the displayed title, as its category.
        val subCategoryHandle = model.id

        // BANNER
        categoryBannerComposableProvider.Provide(
            modifier =
            Modifier
                .padding(horizontal = ZestSpacing.small_2)
                .padding(bottom = ZestSpacing.small_2),
            categoryId = subCategoryHandle,
        )

        // CAROUSEL
        SubcategoryCarousel(
            model = model,
            contentPadding = PaddingValues(horizontal = ZestSpacing.small_2),
            onClickItem = onClickItem,
            onIncreaseButtonClick = onIncreaseButtonClick,
            onDecreaseButtonClick = onDecreaseButtonClick,
            onAddClick = onAddClick,
            analyticsActions = analyticsActions,
            onClickBrowseAllTile = onClickBrowseAllTile,
            isEnabled = true,
        )
    }
}

/**
 * With softWrap false, the text breaks only at explicit newlines, so maxLines = 2 applies only
 * when the title has one. Any overflow past the width is cut with an ellipsis.
 */
@Composable
private fun SubCategoryTitle(
    model: BrowseTiledSubcategorySectionItemUiModel,
    modifier: Modifier = Modifier,
) = Text(
    text = model.title,
    modifier = modifier,
    color = ZestColor.Functional.neutral800,
    textAlign = TextAlign.Start,
    style = ZestTextStyle.headlineMedium,
    overflow = TextOverflow.Ellipsis,
    softWrap = false,
    maxLines = 2,
)
