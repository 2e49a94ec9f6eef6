/*
 * Shows the editable menu browse screen from one BrowseState, inside a StatefulContainer driven by
 * state.status. A Box stacks a column (toolbar, feedback bar and a lazy list of content) under the
 * discard dialog, the caller's overlay, a progress indicator and a touch blocker.
 * EditableMenuScreen owns one LazyListState and shares it with Contents and two effects: one
 * nudges the list by -1px on first composition, the other reports reaching the end of the list to
 * analytics. Contents builds the list through LazyListScope helpers whose call order is the
 * display order. The isEnabled flag flows down, either guarding click lambdas or being handed to
 * widgets directly.
 */
package com.zendemex.features.browsebycategories.ui.screen.editablemenu.composable

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp

import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.benefitbanner.api.StoreBenefitBannerComposableProvider
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.composable.BrowseCategoriesCarousel
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseCategoryCarouselUiModel
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.composable.OnFirstTimeReachedTheEnd
import com.zendemex.core.browsebycategories.widgets.fooditems.composable.TiledSubcategoryCarousel
import com.zendemex.core.browsebycategories.widgets.fooditems.model.BrowseTiledSubcategorySectionItemUiModel
import com.zendemex.core.browsebycategories.widgets.recipeCard.composable.BrowseByCategoriesEditableRecipe
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeActions
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeUiModel
import com.zendemex.core.browsebycategories.widgets.sectionsHeader.composable.SectionCategoriesCarouselHeader
import com.zendemex.core.browsebycategories.widgets.sectionsHeader.model.SectionHeaderActions
import com.zendemex.core.browsebycategories.widgets.sectionsHeader.model.SectionHeaderUiModel
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.subcategorytabIndicatoritem.composable.SubCategoryTabTitle
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.subcategorytabIndicatoritem.composable.SubcategoryTabIndicatorItem
import com.zendemex.core.browsebycategories.widgets.toolbar.composable.BrowseToolbar
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarActions
import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.model.UnskipFloatingButtonUiModel
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.global.ZestGlobalShadow
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.EditableMenuScreenTestTags
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.composable.discardselectiondialog.DiscardSelectionConfirmationDialog
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.discardconfirmation.DiscardConfirmationActions
import com.zendemex.features.browsebycategories.ui.shared.featurecategoriescarousel.model.FeatureCategoryCarouselActions
import com.zendemex.features.browsebycategories.ui.shared.feedbackbar.composable.FeedbackBar
import com.zendemex.features.browsebycategories.ui.shared.progress.composable.ProgressIndicator
import com.zendemex.features.browsebycategories.ui.shared.progress.composable.TouchInteractionsBlocker
import com.zendemex.features.browsebycategories.ui.shared.screencointainer.composable.StatefulContainer
import com.zendemex.presentation.compose.DebounceClick
import com.zendemex.presentation.compose.get
import com.zendemex.route.CategoryDrawerRoute

/**
 * Stateless entry point: every visible piece is read from state, and every user action is routed
 * to the action holders or lambdas passed in. isEnabled defaults to true; when false, it is
 * forwarded as isMenuAccessible so list clicks are suppressed, and the toolbar also receives it.
 */
@Composable
internal fun EditableMenuScreen(
    state: BrowseState,
    bottomSpacing: Dp,
    toolbarActions: BrowseToolbarActions,
    sectionHeaderActions: SectionHeaderActions,
    onSubcategoryPillClickListener: (CategoryDrawerRoute.Result) -> Unit,
    featureCategoryCarouselActions: FeatureCategoryCarouselActions,
    browseRecipeAction: BrowseRecipeActions,
    discardConfirmationActions: DiscardConfirmationActions,
    benefitBannerProvider: StoreBenefitBannerComposableProvider,
    categoryBannerComposableProvider: CategoryBenefitBannerComposableProvider,
    overlayContent: (@Composable BoxScope.() -> Unit),
    analyticsActions: StoreAnalyticsAction,
    onTopCarouselItemClick: (categoryHandle: String?, subCategoryHandle: String) -> Unit,
    onFeedbackBarDismiss: () -> Unit = {},
    onFeedbackBarRetryClick: () -> Unit = {},
    testTags: EditableMenuScreenTestTags = EditableMenuScreenTestTags(),
    isEnabled: Boolean = true,
) {
    // All content below is passed as the container's content lambda; which status values show it
    // is decided inside StatefulContainer.
    StatefulContainer(
        status = state.status,
    ) {
        // A single list state is created here so that Contents, TriggerBenefitBannerRendering and
        // OnFirstTimeReachedTheEnd all observe and move the same scroll position.
        val lazyListState = rememberLazyListState()
        // remember keeps the result of DebounceClick.get() across recompositions, so repeated
        // drawer taps all pass through the same instance.
        val debounceClick = remember { DebounceClick.get() }
        // Called before the Box so the one-time scroll effect is tied to the same list state that
        // Contents attaches to the LazyColumn.
        TriggerBenefitBannerRendering(lazyListState)
        // Box children are drawn in declaration order, so the column is at the bottom and the
        // dialog, overlay, progress indicator and touch blocker each sit above the ones declared
        // before them.
        Box(
            modifier = Modifier
                .testTag(testTags.component),
            contentAlignment = Alignment.TopStart,
        ) {
            Column {
                // The close action always passes true to onCloseClick. Only the drawer click is
                // debounced; the selected-items badge callback is handed over unchanged.
                BrowseToolbar(
                    uiModel = state.toolbarUiModel,
                    elevation = ZestGlobalShadow.none.asElevation,
                    isEnabled = isEnabled,
                    onNavigationIconClick = { toolbarActions.onCloseClick(true) },
                    onShowDrawerClick = {
                        debounceClick.invoke(toolbarActions.onShowDrawerClick)
                    },
                    onSelectedItemsBadgeClick = toolbarActions.onSelectedItemsBadgeClick,
                )
                // Arguments are positional: model, dismiss, then retry. Both callbacks default to
                // no-ops in EditableMenuScreen.
                FeedbackBar(
                    state.feedbackBarUiModel,
                    onFeedbackBarDismiss,
                    onFeedbackBarRetryClick,
                )
                // isEnabled is renamed to isMenuAccessible here and used to guard the list's click
                // handlers.
                Contents(
                    state = state,
                    testTags = testTags,
                    listState = lazyListState,
                    sectionHeaderActions = sectionHeaderActions,
                    onTopCarouselItemClick = onTopCarouselItemClick,
                    analyticsActions = analyticsActions,
                    onSubcategoryPillClickListener = onSubcategoryPillClickListener,
                    browseRecipeAction = browseRecipeAction,
                    featureCategoryCarouselActions = featureCategoryCarouselActions,
                    bottomPadding = bottomSpacing,
                    benefitBannerProvider = benefitBannerProvider,
                    categoryBenefitBannerProvider = categoryBannerComposableProvider,
                    isMenuAccessible = isEnabled
                )
            }
            // The dialog is composed only while the state carries a non-null dialog model; setting
            // it back to null removes it.
            state.confirmDiscardDialogUiModel?.let {
                DiscardSelectionConfirmationDialog(
                    uiModel = it,
                    discardConfirmationActions = discardConfirmationActions
                )
            }
            // Invoked in the Box scope after the dialog, so anything it draws lies above the
            // dialog and the list but below the progress indicator and the blocker.
            overlayContent()
            if (state.showProgress) {
                // The Box scope is passed explicitly so the indicator can use BoxScope modifiers
                // relative to this Box.
                ProgressIndicator(
                    boxScope = this@Box,
                    modifier = Modifier.testTag(testTags.loader)
                )
            }
            // Compared with equals against the Loading value; only while the unskip button is
            // loading is the blocker composed, and being last it lies above every other child.
            if (state.unskipFloatingButtonUiModel == UnskipFloatingButtonUiModel.Loading) {
                TouchInteractionsBlocker()
            }
        }

        // The lambda here reports onScrolledToEnd; when it fires is decided by
        // OnFirstTimeReachedTheEnd from the shared list state.
        lazyListState.OnFirstTimeReachedTheEnd {
            analyticsActions.onScrolledToEnd.invoke()
        }
    }
}

/**
 * Builds the scrolling body. Each helper call appends items to the LazyColumn, so reordering the
 * calls reorders the screen. The same enabled flag is applied to every interactive section.
 */
@Composable
private fun Contents(
    state: BrowseState,
    testTags: EditableMenuScreenTestTags,
    listState: LazyListState,
    sectionHeaderActions: SectionHeaderActions,
    onTopCarouselItemClick: (categoryHandle: String?, subCategoryHandle: String) -> Unit,
    analyticsActions: StoreAnalyticsAction,
    onSubcategoryPillClickListener: (CategoryDrawerRoute.Result) -> Unit,
    featureCategoryCarouselActions: FeatureCategoryCarouselActions,
    browseRecipeAction: BrowseRecipeActions,
    benefitBannerProvider: StoreBenefitBannerComposableProvider,
    categoryBenefitBannerProvider: CategoryBenefitBannerComposableProvider,
    bottomPadding: Dp,
    isMenuAccessible: Boolean = true
) {
    // Attaching listState here is what lets the scroll effect and the end-of-list tracking in
    // EditableMenuScreen act on this list.
    LazyColumn(
        modifier = Modifier.testTag(testTags.meals),
        state = listState
    ) {
        // The separator is always the first item and has no explicit key, so it is identified by
        // position.
        toolbarSeparator()
        // The banner item always exists with a fixed key, even if the provider draws nothing.
        // animateContentSize animates the item's height when the provided content changes size.
        item(
            key = "benefitBanner",
            contentType = ContentType.BENEFIT_BANNER
        ) {
            benefitBannerProvider.Provide(
                Modifier
                    .padding(ZestSpacing.small_2)
                    .animateContentSize()
            )
        }

        sectionCategoriesCarouselHeader(
            sectionHeaderUiModel = state.sectionHeaderUiModel,
            onViewAllClick = sectionHeaderActions.onViewAllClick,
            isEnabled = isMenuAccessible
        )
        // The outer lambda drops taps while the menu is inaccessible, and the carousel also
        // receives the flag, so the guard holds even if the widget itself calls back.
        categoriesCarouselItem(
            categoryCarouselUiModel = state.categoryCarouselUiModel,
            onTopCarouselItemClick = { categoryHandle, subCategoryHandle ->
                if (isMenuAccessible) {
                    onTopCarouselItemClick(
                        categoryHandle,
                        subCategoryHandle,
                    )
                }
            },
            analyticsActions = analyticsActions,
            isEnabled = isMenuAccessible
        )
        // Adds two entries: a scrolling title and a sticky tab list that stays pinned while the
        // recipes below scroll.
        subcategoryTabIndicator(
            categoryTabIndicatorUiModel = state.categoryTabIndicatorUiModel,
            analyticsActions = analyticsActions,
            onSubcategoryPillClickListener = onSubcategoryPillClickListener,
            isEnabled = isMenuAccessible
        )
        spacer(height = ZestSpacing.small_2)
        // Recipe cards take their labels from the tab indicator model: categoryHandle as the
        // category label, subcategoryHandle as the subtitle, and subscriptionPreset as the
        // subscription.
        editableRecipes(
            browseRecipeUiModel = state.recipeUiModel,
            browseRecipeAction = browseRecipeAction,
            analyticsActions = analyticsActions,
            categoryLabel = state.categoryTabIndicatorUiModel.categoryHandle,
            subCategoryLabel = state.categoryTabIndicatorUiModel.subcategoryHandle,
            subscription = state.categoryTabIndicatorUiModel.subscriptionPreset,
            isEnabled = isMenuAccessible
        )
        featuredCategoryCarousels(
            sections = state.tiledSubcategoriesSectionsUiModel,
            categoryBenefitBannerProvider = categoryBenefitBannerProvider,
            featureCategoryCarouselActions = featureCategoryCarouselActions,
            analyticsActions = analyticsActions,
            isEnabled = isMenuAccessible
        )
        // The final spacer adds medium_1 on top of the caller's bottom spacing, so the last
        // carousel can scroll clear of whatever occupies that bottom area.
        spacer(height = bottomPadding + ZestSpacing.medium_1)
    }
}

/**
 * Emits one item per section, in list order; an empty list adds nothing.
 */
private fun LazyListScope.featuredCategoryCarousels(
    sections: List<BrowseTiledSubcategorySectionItemUiModel>,
    categoryBenefitBannerProvider: CategoryBenefitBannerComposableProvider,
    featureCategoryCarouselActions: FeatureCategoryCarouselActions,
    analyticsActions: StoreAnalyticsAction,
    isEnabled: Boolean = true
) {
    // Keys must be unique across the whole LazyColumn, so two sections with the same id would make
    // the list fail. The prefix keeps these keys apart from recipe card keys that share an id.
    items(
        sections,
        key = { "tiledSubCategoryCarousel-${it.id}" },
        contentType = { ContentType.TILED_SUBCATEGORY_CAROUSEL },
    ) {
        // Each click callback is checked against isEnabled when it fires, not when it is built, so
        // toggling the flag recomposes with new guards. Analytics is passed through unguarded.
        TiledSubcategoryCarousel(
            model = it,
            categoryBannerComposableProvider = categoryBenefitBannerProvider,
            onClickItem = { recipeId, index ->
                if (isEnabled) featureCategoryCarouselActions.onFeaturedItemClick(recipeId, index)
            },
            onIncreaseButtonClick = { recipeId -> if (isEnabled) featureCategoryCarouselActions.onCarouselItemIncreaseButtonClick(recipeId) },
            onDecreaseButtonClick = { recipeId -> if (isEnabled) featureCategoryCarouselActions.onCarouselItemDecreaseButtonClick(recipeId) },
            onAddClick = { recipeId -> if (isEnabled) featureCategoryCarouselActions.onCarouselItemAddClick(recipeId) },
            onClickBrowseAllTile = { categoryId, subcategoryId ->
                if (isEnabled) featureCategoryCarouselActions.onCarouselItemClickBrowseAllTile(categoryId, subcategoryId)
            },
            analyticsActions = analyticsActions,
        )
    }
}

/**
 * Uses itemsIndexed so each card receives its index in editableRecipes as its position, e.g. the
 * third recipe gets position 2.
 */
private fun LazyListScope.editableRecipes(
    browseRecipeUiModel: BrowseRecipeUiModel,
    browseRecipeAction: BrowseRecipeActions,
    analyticsActions: StoreAnalyticsAction,
    categoryLabel: String,
    subCategoryLabel: String?,
    subscription: String,
    isEnabled: Boolean = true
) {
    // Keys are prefixed with rootRecipeCard- and built from the recipe id, so ids must be unique
    // within editableRecipes.
    itemsIndexed(
        items = browseRecipeUiModel.editableRecipes,
        key = { _, editableRecipeUiModel ->
            "rootRecipeCard-${editableRecipeUiModel.id}"
        },
        contentType = { _, _ -> ContentType.RECIPE_CARD },
    ) { index, editableRecipeUiModel ->
        BrowseByCategoriesEditableRecipe(
            model = editableRecipeUiModel,
            position = index,
            browseRecipeAction = browseRecipeAction,
            analyticsActions = analyticsActions,
            categoryLabel = categoryLabel,
            subscription = subscription,
            subtitle = subCategoryLabel,
            isEnabled = isEnabled
        )
    }
}

/**
 * The spacer item has no key or content type, so it is identified by position. Inserting items
 * before it shifts its identity rather than moving it.
 */
private fun LazyListScope.spacer(height: Dp) {
    item {
        Spacer(modifier = Modifier.height(height = height))
    }
}

/**
 * The opt-in is needed for stickyHeader in this foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.subcategoryTabIndicator(
    categoryTabIndicatorUiModel: CategoryTabIndicatorUiModel,
    analyticsActions: StoreAnalyticsAction,
    onSubcategoryPillClickListener: (CategoryDrawerRoute.Result) -> Unit,
    isEnabled: Boolean = true
) {
    // The title scrolls away normally, while the tab list below it stays pinned; both read the
    // same model.
    item(
        key = "subCategoryTabTitle",
        contentType = ContentType.SUBCATEGORY_INDICATOR_TITLE
    ) {
        SubCategoryTabTitle(
            categoryTabIndicatorUiModel = categoryTabIndicatorUiModel,
        )
    }

    // A sticky header stays at the top of the viewport once scrolled past, so subcategory pills
    // remain reachable while scrolling recipes. Its enabled flag is given to the widget instead of
    // wrapping the pill callback.
    stickyHeader(
        key = "subcategoryTabIndicatorList",
        contentType = ContentType.SUBCATEGORY_INDICATOR_LIST
    ) {
        SubcategoryTabIndicatorItem(
            categoryTabIndicatorUiModel = categoryTabIndicatorUiModel,
            analyticsActions = analyticsActions,
            onSubcategoryPillClickListener = onSubcategoryPillClickListener,
            enabled = isEnabled
        )
    }
}

/**
 * Adds a single unkeyed separator item at the current position in the list.
 */
private fun LazyListScope.toolbarSeparator() {
    item {
        FoodSeparatorItem()
    }
}

private fun LazyListScope.sectionCategoriesCarouselHeader(
    sectionHeaderUiModel: SectionHeaderUiModel,
    onViewAllClick: () -> Unit,
    isEnabled: Boolean = true
) {
    // Compared by equals with the EMPTY model: a header equal to EMPTY adds no item, so nothing is
    // rendered for it.
    if (sectionHeaderUiModel != SectionHeaderUiModel.EMPTY) {
        item(
            key = "sectionHeader",
            contentType = ContentType.SECTION_HEADER,
        ) {
            SectionCategoriesCarouselHeader(
                sectionHeaderUiModel = sectionHeaderUiModel,
                onViewAllClick = { if (isEnabled) onViewAllClick() }
            )
        }
    }
}

private fun LazyListScope.categoriesCarouselItem(
    categoryCarouselUiModel: BrowseCategoryCarouselUiModel,
    onTopCarouselItemClick: (categoryHandle: String?, subCategoryHandle: String) -> Unit,
    analyticsActions: StoreAnalyticsAction,
    isEnabled: Boolean = true
) {
    // When the carousel model equals EMPTY, both the carousel and its trailing medium_2 spacer are
    // skipped, so no gap is left behind.
    if (categoryCarouselUiModel != BrowseCategoryCarouselUiModel.EMPTY) {
        item(
            key = "categoryCarousel",
            contentType = ContentType.CATEGORY_CAROUSEL,
        ) {
            BrowseCategoriesCarousel(
                categoryCarousel = categoryCarouselUiModel,
                analyticsActions = analyticsActions,
                onClickItem = onTopCarouselItemClick,
                isEnabled = isEnabled
            )
        }
        spacer(ZestSpacing.medium_2)
    }
}

// Scrolls the list back by one pixel once so the benefit banner gets rendered.
@Suppress("ComposableLambdaParameterPosition")
@Composable
private fun TriggerBenefitBannerRendering(listState: LazyListState) {
    // Keyed on Unit, the effect runs once each time this composable enters composition, not on
    // recomposition. It is cancelled if the composable leaves before the animation ends.
    LaunchedEffect(Unit) {
        // A negative value scrolls toward the start of the list. At the very top there is nothing
        // to consume, so the list stays where it is.
        listState.animateScrollBy(value = -1f)
    }
}
