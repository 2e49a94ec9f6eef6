/*
 * Forwards the page's state, scroll positions and callbacks to ParentCategoryScreenContent under
 * that function's parameter names, then renders what it returns with the scaffold's padding. It
 * holds no state and makes no choice of its own, so any change in what the page shows belongs in
 * ParentCategoryScreenContent, not here.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeActions
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.ScrollPosition
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarActions
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.screen.categorypage.ParentCategoryScreenTestTags
import com.zendemex.route.CategoryDrawerRoute

/**
 * The category page's body inside its scaffold: the top bar, the recipe list and the carousels of
 * [ParentCategoryScreenContent], above the scaffold's bottom bar ([paddingValues]).
 */
@Composable
@Suppress("LongParameterList")
internal fun ParentCategoryBody(
    paddingValues: PaddingValues,
    screenTestTags: ParentCategoryScreenTestTags,
    withBrowseState: BrowseState,
    scrollPositions: ScrollPosition,
    browseState: BrowseState,
    toolbarActions: BrowseToolbarActions,
    analyticsActions: StoreAnalyticsAction,
    feedbackBarRetryClick: () -> Unit,
    feedbackBarDismiss: () -> Unit,
    subcategoryPillClickListener: (CategoryDrawerRoute.Result) -> Unit,
    carouselScrollState: LazyListState,
    bottomSpacing: Dp,
    categoryBannerComposableProvider: CategoryBenefitBannerComposableProvider,
    browseRecipeAction: BrowseRecipeActions,
    onCarouselItemIncreaseButtonClick: (recipeId: String) -> Unit,
    onCarouselItemDecreaseButtonClick: (recipeId: String) -> Unit,
    onCarouselItemAddClick: (recipeId: String) -> Unit,
    onCarouselItemClickBrowseAllTile: (String, String) -> Unit,
    onFeaturedItemClick: (id: String, position: Int) -> Unit,
    onPostScrollToRecipe: () -> Unit,
) {
    // The call's result is invoked right away with paddingValues. Several arguments share a type,
    // so a swap would still compile: withBrowseState and browseState are both BrowseState, the two
    // feedback bar callbacks are both () -> Unit, and the three carousel item callbacks all take a
    // recipe ID. Keep each pairing matched by name. bottomSpacing goes over as its raw dp number,
    // so 16.dp arrives as 16f.
    ParentCategoryScreenContent(
        testTags = screenTestTags,
        state = withBrowseState,
        position = scrollPositions,
        browseState = browseState,
        toolbarActions = toolbarActions,
        analyticsActions = analyticsActions,
        onFeedbackBarDismiss = feedbackBarDismiss,
        onFeedbackBarRetryClick = feedbackBarRetryClick,
        onSubcategoryPillClickListener = subcategoryPillClickListener,
        listState = carouselScrollState,
        bottomSpacing = bottomSpacing.value,
        categoryBannerComposableProvider = categoryBannerComposableProvider,
        browseRecipeAction = browseRecipeAction,
        onCarouselItemIncreaseButtonClick = onCarouselItemIncreaseButtonClick,
        onCarouselItemDecreaseButtonClick = onCarouselItemDecreaseButtonClick,
        onCarouselItemAddClick = onCarouselItemAddClick,
        onCarouselItemClickBrowseAllTile = onCarouselItemClickBrowseAllTile,
        onFeaturedItemClick = onFeaturedItemClick,
        onPostScrollToRecipe = onPostScrollToRecipe,
    )(paddingValues)
}
