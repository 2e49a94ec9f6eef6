/*
 * Draws one tiled subcategory carousel row of a lazy list by handing the selected item's model,
 * the banner provider and the analytics actions to TiledSubcategoryCarousel. Each user callback
 * passes through a gate before reaching the screen. Featured item clicks go through
 * ParentCategoryFeaturedItemClick, and the increase, decrease, add and browse-all callbacks go
 * through a single interaction flag read when the row composes.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.fooditems.composable.TiledSubcategoryCarousel
import com.zendemex.core.browsebycategories.widgets.fooditems.model.BrowseTiledSubcategorySectionItemUiModel
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState

/**
 * items is the whole list backing the lazy column, and invoke picks one entry from it by index.
 */
internal class ParentCategoryCarouselItem(
    private val items: List<Any?>,
    private val browseState: BrowseState,
    private val categoryBannerComposableProvider: CategoryBenefitBannerComposableProvider,
    private val onCarouselItemIncreaseButtonClick: (String) -> Unit,
    private val onCarouselItemDecreaseButtonClick: (String) -> Unit,
    private val onCarouselItemAddClick: (String) -> Unit,
    private val analyticsActions: StoreAnalyticsAction,
    private val onCarouselItemClickBrowseAllTile: (String, String) -> Unit,
    private val featuredClickState: BrowseState,
    private val onFeaturedItemClick: (String, Int) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Callers must route only indices of BrowseTiledSubcategorySectionItemUiModel entries
        // here: any other item throws ClassCastException, and an index outside items throws
        // IndexOutOfBoundsException.
        val item = items[index] as BrowseTiledSubcategorySectionItemUiModel
        // The flag is copied into a local and captured by the lambdas, so a click sees the value
        // from this composition rather than re-reading browseState at click time.
        val isInteractionsEnabled = browseState.isInteractionsEnabled
        // Featured item clicks are wrapped, so they are dropped while featuredClickState's toolbar
        // is disabled. The increase, decrease, add and browse-all callbacks are dropped while
        // interactions are disabled, as on the recipe cards. isInteractionsEnabled is read from
        // browseState, not featuredClickState.
        TiledSubcategoryCarousel(
            model = item,
            categoryBannerComposableProvider = categoryBannerComposableProvider,
            onClickItem = ParentCategoryFeaturedItemClick(featuredClickState, onFeaturedItemClick),
            onIncreaseButtonClick = { recipeId -> if (isInteractionsEnabled) onCarouselItemIncreaseButtonClick(recipeId) },
            onDecreaseButtonClick = { recipeId -> if (isInteractionsEnabled) onCarouselItemDecreaseButtonClick(recipeId) },
            onAddClick = { recipeId -> if (isInteractionsEnabled) onCarouselItemAddClick(recipeId) },
            analyticsActions = analyticsActions,
            onClickBrowseAllTile = { categoryId, subcategoryId ->
                if (isInteractionsEnabled) onCarouselItemClickBrowseAllTile(categoryId, subcategoryId)
            },
        )
    }
}
