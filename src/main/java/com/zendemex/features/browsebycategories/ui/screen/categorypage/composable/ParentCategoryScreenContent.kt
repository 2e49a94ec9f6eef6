/*
 * Renders the parent category page as a composable held in a class: all state and callbacks arrive
 * through the constructor, and invoke draws them inside a Box. A Column stacks the top app bar
 * over a LazyColumn whose rows are one benefit banner, then one card per editable recipe, then one
 * carousel per tiled subcategory section. Progress and touch-blocking overlays are drawn above the
 * list when the state asks for them. A LaunchedEffect hands scroll requests for the given position
 * to ParentCategoryScrollEffect, using the same listState the list is bound to.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeActions
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.ScrollPosition
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarActions
import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.model.UnskipFloatingButtonUiModel
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.screen.categorypage.ParentCategoryScreenTestTags
import com.zendemex.features.browsebycategories.ui.shared.progress.composable.ProgressIndicator
import com.zendemex.features.browsebycategories.ui.shared.progress.composable.TouchInteractionsBlocker
import com.zendemex.route.CategoryDrawerRoute

/**
 * The constructor only stores values, and nothing is drawn until invoke runs inside a composition.
 * Because listState goes both to the LazyColumn and to the scroll effect, the effect scrolls the
 * list that is actually shown.
 */
@Suppress("LongParameterList")
internal class ParentCategoryScreenContent(
    private val testTags: ParentCategoryScreenTestTags,
    private val state: BrowseState,
    private val position: ScrollPosition,
    private val browseState: BrowseState,
    private val toolbarActions: BrowseToolbarActions,
    private val analyticsActions: StoreAnalyticsAction,
    private val onFeedbackBarDismiss: () -> Unit,
    private val onFeedbackBarRetryClick: () -> Unit,
    private val onSubcategoryPillClickListener: (CategoryDrawerRoute.Result) -> Unit,
    private val listState: LazyListState,
    private val bottomSpacing: Float,
    private val categoryBannerComposableProvider: CategoryBenefitBannerComposableProvider,
    private val browseRecipeAction: BrowseRecipeActions,
    private val onCarouselItemIncreaseButtonClick: (String) -> Unit,
    private val onCarouselItemDecreaseButtonClick: (String) -> Unit,
    private val onCarouselItemAddClick: (String) -> Unit,
    private val onCarouselItemClickBrowseAllTile: (String, String) -> Unit,
    private val onFeaturedItemClick: (String, Int) -> Unit,
    private val onPostScrollToRecipe: () -> Unit
) {

    /**
     * As an operator, invoke lets a caller write content(paddingValues) inside its own composable.
     * Only the bottom of paddingValues is read, to pad the end of the list.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Children of the Box are drawn in declaration order, so the overlays declared after the
        // Column sit on top of it.
        Box(
            modifier = Modifier.testTag(testTags.component),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The toolbar, tab indicator and feedback bar models are read from state, while
                // isEnabled comes from browseState; these are two separate BrowseState parameters.
                ParentCategoryTopAppBar(
                    toolbarUiModel = state.toolbarUiModel,
                    toolbarActions = toolbarActions,
                    categoryTabIndicatorUiModel = state.categoryTabIndicatorUiModel,
                    feedbackBarUiModel = state.feedbackBarUiModel,
                    analyticsActions = analyticsActions,
                    isEnabled = browseState.isInteractionsEnabled,
                    onFeedbackBarDismiss = onFeedbackBarDismiss,
                    onFeedbackBarRetryClick = onFeedbackBarRetryClick,
                    onSubcategoryPillClickListener = onSubcategoryPillClickListener
                )
                // The end padding is the caller's bottom padding plus bottomSpacing converted to
                // dp plus ZestSpacing.medium_1. For example, 56dp of bottom padding and a
                // bottomSpacing of 80f give 136dp plus medium_1 after the last row.
                LazyColumn(
                    modifier = Modifier.testTag(testTags.meals),
                    state = listState,
                    contentPadding = PaddingValues(
                        top = ZestSpacing.medium_1,
                        bottom = paddingValues.calculateBottomPadding() + bottomSpacing.dp +
                            ZestSpacing.medium_1
                    )
                ) {
                    val tabIndicatorUiModel = state.categoryTabIndicatorUiModel
                    // The banner key includes the selected subcategory id. Selecting another
                    // subcategory therefore yields a new key, and the banner row's composition and
                    // remembered state are replaced rather than reused.
                    item(
                        contentType = ContentType.BENEFIT_BANNER,
                        key = "benefitBanner-${tabIndicatorUiModel.selectedSubCategoryId}"
                    ) {
                        // The item composable is built with its model and then invoked with the
                        // LazyItemScope, so it runs within this item's scope.
                        ParentCategoryBannerItem(
                            model = tabIndicatorUiModel,
                            categoryBannerComposableProvider = categoryBannerComposableProvider
                        )(this)
                    }
                    // Every recipe is listed, whatever the scroll position
                    val parentCategoryRecipes =
                        state.recipeUiModel.editableRecipes
                    // parentCategoryRecipes holds every recipe, and the index passed to each card
                    // is its position in that list. Recipe ids must be unique
                    // within a subcategory, because LazyColumn rejects duplicate keys.
                    itemsIndexed(
                        items = parentCategoryRecipes,
                        key = { _, recipeUiModel ->
                            "parentCategoryRecipeCard-${tabIndicatorUiModel
                                .selectedSubCategoryId}-${recipeUiModel.recipeId}"
                        }
                    ) { index, _ ->
                        ParentCategoryRecipeCardItem(
                            items = parentCategoryRecipes,
                            index = index,
                            state = state,
                            category = tabIndicatorUiModel,
                            browseState = browseState,
                            browseRecipeActions = browseRecipeAction,
                            analyticsAction = analyticsActions
                        )
                    }
                    // Carousel keys use only section.id, so two sections with the same id would
                    // produce duplicate keys. All carousels share one content type, which lets the
                    // list reuse a scrolled-off carousel's composition for another one. Each
                    // carousel receives the whole list plus its own index and is invoked with the
                    // item scope.
                    val relatedSubcategories = state.tiledSubcategoriesSectionsUiModel
                    itemsIndexed(
                        items = relatedSubcategories,
                        key = { _, section ->
                            "relatedSubCategoryCarousel-${section.id}"
                        },
                        contentType = { _, _ -> ContentType.TILED_SUBCATEGORY_CAROUSEL }
                    ) { index, _ ->
                        ParentCategoryCarouselItem(
                            items = relatedSubcategories,
                            browseState = browseState,
                            categoryBannerComposableProvider = categoryBannerComposableProvider,
                            onCarouselItemIncreaseButtonClick = onCarouselItemIncreaseButtonClick,
                            onCarouselItemDecreaseButtonClick = onCarouselItemDecreaseButtonClick,
                            onCarouselItemAddClick = onCarouselItemAddClick,
                            analyticsActions = analyticsActions,
                            onCarouselItemClickBrowseAllTile = onCarouselItemClickBrowseAllTile,
                            featuredClickState = state,
                            onFeaturedItemClick = onFeaturedItemClick
                        )(this, index)
                    }
                }
            }
            // Drawn over the list whenever state.showProgress is true.
            if (state.showProgress) {
                ProgressIndicator()
            }
            // Touches are blocked only while the unskip floating button model equals Loading. Any
            // other value removes the blocker on the next recomposition.
            if (state.unskipFloatingButtonUiModel == UnskipFloatingButtonUiModel.Loading) {
                TouchInteractionsBlocker()
            }
            // Keyed on position: a new ScrollPosition cancels the running effect and starts
            // another, while an equal one leaves it running. The effect receives the coroutine
            // scope, the target position, listState and onPostScrollToRecipe.
            LaunchedEffect(position) {
                ParentCategoryScrollEffect(
                    firstVisibleItem = position,
                    onPostScrollToRecipe = onPostScrollToRecipe,
                    listState = listState
                )(this)
            }
        }
    }
}
