/*
 * Builds a cross-selling browse screen with three parts: a top bar holding a toolbar and
 * subcategory tabs, a lazy list of subcategory titles, benefit banners and recipe cards, and a
 * bottom bar holding a confirmation toast and an order button. CrossSellingScreen shows its
 * content according to a load status and passes every model and callback to a scaffold. The list
 * and the tab selection are kept in step in both directions. A ScrollToIndex request in the model
 * scrolls the list to a subcategory title, and the request is then cleared through
 * onPostScrollToSubcategory. When the user scrolls, the subcategory at the top is reported through
 * onScrollToSubcategory. Both directions rely on one index table that must match the exact order
 * in which the list emits its items.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.composable

import com.zendemex.core.food.productlabel.api.ui.view.ProductLabel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseClickActionInfo
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.ConfirmOrderInfo
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.recipeCard.composable.BrowseByCategoriesRecipeCard
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.AddonSubscriptionTooltipUiModel
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeActions
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.ScrollPosition
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.composable.SubCategoriesTabIndicator
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.core.browsebycategories.widgets.toolbar.composable.BrowseToolbar
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarActions
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarUiModel
import com.zendemex.core.food.store.api.ui.view.BottomSystemSpacer
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.screen.crossselling.CrossSellingScreenTestTags
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CategoriesRecipesUiModel
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CrossSellingFloatingButtonUiModel
import com.zendemex.features.browsebycategories.ui.shared.composable.ConfirmationToast
import com.zendemex.features.browsebycategories.ui.shared.feedbackbar.model.FeedbackBarUiModel
import com.zendemex.features.browsebycategories.ui.shared.screencointainer.composable.StatefulContainer
import com.zendemex.food.addonssubscription.ui.model.UnsubscribedAddonWarningPillUiModel
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCardTestTags
import com.zendemex.menu.floatingcta.domain.model.MenuFloatingCTAButtonType
import com.zendemex.menu.floatingcta.ui.view.FloatingCTAButton
import com.zendemex.route.CategoryDrawerRoute

/**
 * Entry point of the screen; it only forwards its arguments and renames a few on the way:
 * isEnabled becomes isInteractionsEnabled, onRetryClick becomes the feedback bar retry callback,
 * and onCategoryDrawerResult becomes the subcategory pill listener.
 */
@Composable
@Suppress(
    "LongParameterList",
    "MaxLineLength",
)
internal fun CrossSellingScreen(
    toolbarUiModel: BrowseToolbarUiModel,
    toolbarActions: BrowseToolbarActions,
    categoryTabIndicatorUiModel: CategoryTabIndicatorUiModel,
    model: CategoriesRecipesUiModel?,
    browseRecipeAction: BrowseRecipeActions,
    feedbackBarUiModel: FeedbackBarUiModel?,
    confirmationToastProvider: ConfirmationToastProvider,
    confirmationToastUiModel: ConfirmationToastUiModel?,
    addonSubscriptionTooltipUiModel: AddonSubscriptionTooltipUiModel?,
    unsubscribedAddonWarningPillUiModel: UnsubscribedAddonWarningPillUiModel?,
    crossSellingFloatingButtonUiModel: CrossSellingFloatingButtonUiModel,
    confirmOrderInfo: List<ConfirmOrderInfo>,
    isEnabled: Boolean,
    status: BrowseState.Status,
    analyticsActions: StoreAnalyticsAction,
    categoryBannerComposableProvider: CategoryBenefitBannerComposableProvider,
    isFloatingCtaVisible: Boolean,
    onMenuFloatingCtaClick: () -> Unit = {},
    onViewCartClick: () -> Unit = {},
    onCategoryDrawerResult: (CategoryDrawerRoute.Result) -> Unit = {},
    onBackClick: () -> Unit = {},
    onScrollToSubcategory: (String) -> Unit = {},
    onPostScrollToSubcategory: () -> Unit = {},
    onRetryClick: () -> Unit = {},
    tags: CrossSellingScreenTestTags = CrossSellingScreenTestTags(),
    showProgress: Boolean = false,
    onFeedbackBarDismiss: () -> Unit = {},
) {
    // The scaffold is passed to StatefulContainer as content, and the container receives status,
    // so the status decides whether the screen content is shown.
    StatefulContainer(
        status = status
    ) {
        // model is nullable here; the list needs a non-null CategoriesRecipesUiModel, and
        // CrossSellingBottomBar hides its order button area while the model is null.
        CrossSellingScreenScaffold(
            testTags = tags,
            toolbarUiModel = toolbarUiModel,
            toolbarActions = toolbarActions,
            categoryTabIndicatorUiModel = categoryTabIndicatorUiModel,
            analyticsActions = analyticsActions,
            isInteractionsEnabled = isEnabled,
            onSubcategoryPillClickListener = onCategoryDrawerResult,
            categoriesRecipesUiModel = model,
            confirmationToastProvider = confirmationToastProvider,
            confirmationToastUiModel = confirmationToastUiModel,
            crossSellingFloatingButtonUiModel = crossSellingFloatingButtonUiModel,
            confirmOrderInfo = confirmOrderInfo,
            onMenuFloatingCtaClick = onMenuFloatingCtaClick,
            onViewCartClick = onViewCartClick,
            feedbackBarUiModel = feedbackBarUiModel,
            onFeedbackBarDismiss = onFeedbackBarDismiss,
            onFeedbackBarRetryClick = onRetryClick,
            categoryBannerComposableProvider = categoryBannerComposableProvider,
            addonSubscriptionCheckboxTooltipUiModel = addonSubscriptionTooltipUiModel,
            unsubscribedAddonWarningPillUiModel = unsubscribedAddonWarningPillUiModel,
            browseRecipeAction = browseRecipeAction,
            onScrollToSubcategory = onScrollToSubcategory,
            onPostScrollToSubcategory = onPostScrollToSubcategory,
            showProgress = showProgress,
        )
    }
}

/**
 * Stacks the toolbar above the subcategory tabs on the default page background, both with
 * elevation none, so they read as one flat header; isEnabled is applied to both.
 */
@Suppress("MagicNumber", "LongParameterList")
@Composable
internal fun CrossSellingTopBar(
    toolbarUiModel: BrowseToolbarUiModel,
    toolbarActions: BrowseToolbarActions,
    categoryTabIndicatorUiModel: CategoryTabIndicatorUiModel,
    analyticsActions: StoreAnalyticsAction,
    isEnabled: Boolean,
    onSubcategoryPillClickListener: (id: CategoryDrawerRoute.Result) -> Unit = {},
) {
    Surface(
        color = ZestAliasColor.pageBackgroundDefault,
    ) {
        Column {
            // The navigation icon always calls onCloseClick with true; the badge click is handed
            // straight to the toolbar's callback.
            BrowseToolbar(
                uiModel = toolbarUiModel,
                elevation = ZestElevation.none,
                isEnabled = isEnabled,
                onNavigationIconClick = { toolbarActions.onCloseClick(true) },
                onSelectedItemsBadgeClick = toolbarActions.onSelectedItemsBadgeClick
            )

            // Pill clicks report a CategoryDrawerRoute.Result to the caller instead of scrolling
            // here; any scrolling happens later, when the model comes back with a ScrollToIndex
            // position.
            SubCategoriesTabIndicator(
                categoryTabIndicatorUiModel = categoryTabIndicatorUiModel,
                analyticsActions = analyticsActions,
                isEnabled = isEnabled,
                onSubcategoryPillClickListener = onSubcategoryPillClickListener,
            )
        }
    }
}

/**
 * Item order in the list is one top benefit banner at index 0, then for each subcategory a title,
 * a benefit banner and its recipe cards. getSubcategoryTitleItemIndexes assumes exactly this
 * order, so adding, removing or reordering items here also requires changing that function.
 */
@Suppress("LongParameterList")
@Composable
internal fun CrossSellingRecipeList(
    categoryTabIndicatorUiModel: CategoryTabIndicatorUiModel,
    categoriesRecipesUiModel: CategoriesRecipesUiModel,
    categoryBannerComposableProvider: CategoryBenefitBannerComposableProvider,
    addonSubscriptionTooltipUiModel: AddonSubscriptionTooltipUiModel?,
    unsubscribedAddonWarningPillUiModel: UnsubscribedAddonWarningPillUiModel?,
    browseRecipeAction: BrowseRecipeActions,
    analyticsActions: StoreAnalyticsAction,
    contentPadding: PaddingValues,
    onScrollToSubcategory: (String) -> Unit,
    onPostScrollToSubcategory: () -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    listState: LazyListState = rememberLazyListState(),
) {
    // Maps each subcategory position to the list index of its title, so tab selection and scroll
    // position can be converted into each other.
    val categoryIndexes = rememberSubcategoryIndexes(categoriesRecipesUiModel)
    // Read as the key of the scroll effect below, so the effect restarts only when the requested
    // position changes.
    val scrollPosition = categoriesRecipesUiModel.scrollPosition

    // Items are spaced by small_2, and contentPadding comes from the caller, so the bars around
    // the list can reserve room for themselves.
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.small_2)
    ) {
        // The key includes the category handle, so a new category produces a new banner item
        // instead of reusing the old one; contentType lets Compose reuse compositions only between
        // items of the same kind.
        item(
            key = "benefitBanner-${categoryTabIndicatorUiModel.categoryHandle}",
            contentType = ContentType.TOP_BENEFIT_BANNER
        ) {
            // Builds a CrossSellingRecipeListBanner from the provider and invokes it inside a with
            // scope; this item is list index 0, which the title index table counts as the slot
            // before the first title.
            with(CrossSellingRecipeListBanner(categoryBannerComposableProvider)) { invoke() }
        }

        // Each pass adds exactly three groups, in the order title, banner, recipes; this order is
        // what the plus-two step in getSubcategoryTitleItemIndexes counts.
        categoriesRecipesUiModel.subcategories.forEachIndexed { index, subcategoryUi ->
            header(subcategoryUi)
            benefitBanner(index, subcategoryUi, categoryBannerComposableProvider)
            editableRecipes(
                subcategoryUi,
                categoryTabIndicatorUiModel,
                addonSubscriptionTooltipUiModel,
                unsubscribedAddonWarningPillUiModel,
                browseRecipeAction,
                analyticsActions,
                isEnabled,
            )
        }
    }

    // Scrolls to the title of the requested subcategory, unless it is already at the top
    LaunchedEffect(scrollPosition) {
        // categoryIndexes maps a subcategory position to its title's list index, so position.index
        // must be a valid subcategory position within the current model.
        val position = categoriesRecipesUiModel.scrollPosition
        if (position is ScrollPosition.ScrollToIndex) {
            val index = categoryIndexes[position.index]
            // Skipping the scroll when the title is already first avoids a needless jump, for
            // example when the user has just scrolled that subcategory into place.
            if (listState.firstVisibleItemIndex != index) {
                listState.scrollToItem(index)
            }
            // The request is cleared whether or not a scroll was needed, so scroll-based
            // subcategory reporting resumes even when the title was already first visible.
            onPostScrollToSubcategory()
        }
    }

    // derivedStateOf turns the scroll state into a value that changes only when the first visible
    // index changes, so the lookup below is not redone on every pixel of scrolling.
    val firstVisibleItemIndex by remember { derivedStateOf { listState.firstVisibleItemIndex } }

    // Tab subcategories come from categoryTabIndicatorUiModel while the indexes come from the
    // recipes model; the lookup assumes both list the same subcategories in the same order.
    val topVisibleSubcategoryId = rememberTopVisibleSubcategory(
        subCategoriesModel = categoryTabIndicatorUiModel,
        categoryIndexes = categoryIndexes,
        firstVisibleItemIndex = firstVisibleItemIndex
    )
    // Runs each time the subcategory at the top changes while the user scrolls.
    LaunchedEffect(topVisibleSubcategoryId) {
        // Nothing is reported while a ScrollToIndex request is still pending. An empty id is never
        // reported, and neither is the already selected subcategory. This means only a real change
        // of the top subcategory, outside a requested scroll, updates the selection.
        if (categoriesRecipesUiModel.scrollPosition !is ScrollPosition.ScrollToIndex && topVisibleSubcategoryId
                .isNotEmpty()
            &&
            topVisibleSubcategoryId != categoryTabIndicatorUiModel.selectedSubCategoryId
        ) {
            onScrollToSubcategory(topVisibleSubcategoryId)
        }
    }
}

/**
 * Emits the subcategory title; its key uses the subcategory id, so ids must be unique across
 * subcategories to keep list keys distinct.
 */
private fun LazyListScope.header(subcategoryUi: CategoriesRecipesUiModel.SubcategoryUiModel) {
    item(
        key = "crossSellingSubcategoryTitle-${subcategoryUi.subcategoryId}",
        contentType = ContentType.SUBCATEGORY_HEADER
    ) {
        Text(
            text = subcategoryUi.name,
            modifier = Modifier.fillMaxWidth(),
            color = ZestColor.Functional.neutral800,
            style = ZestTextStyle.headlineMedium,
        )
    }
}

/**
 * The key adds the loop index to the subcategory id, and the provider is asked for a banner for
 * that subcategory id. This item always occupies a list slot, which the index table counts.
 */
private fun LazyListScope.benefitBanner(
    index: Int,
    subcategory: CategoriesRecipesUiModel.SubcategoryUiModel,
    categoryBannerComposableProvider: CategoryBenefitBannerComposableProvider
) {
    item(
        key = "benefitBanner-${subcategory.subcategoryId}-$index",
        contentType = ContentType.SUBCATEGORY_BENEFIT_BANNER
    ) {
        categoryBannerComposableProvider.Provide(
            modifier = Modifier,
            categoryId = subcategory.subcategoryId
        )
    }
}

@Suppress("LongParameterList")
private fun LazyListScope.editableRecipes(
    subcategory: CategoriesRecipesUiModel.SubcategoryUiModel,
    categoryTabIndicatorUiModel: CategoryTabIndicatorUiModel,
    addonSubscriptionCheckboxTooltipUiModel: AddonSubscriptionTooltipUiModel?,
    unsubscribedAddonWarningPillUiModel: UnsubscribedAddonWarningPillUiModel?,
    browseRecipeAction: BrowseRecipeActions,
    analyticsActions: StoreAnalyticsAction,
    isEnabled: Boolean
) {
    // Card keys combine subcategory id and recipe id, so the same recipe may appear in two
    // subcategories without a key clash, but a recipe id repeated inside one subcategory would
    // give duplicate keys, which LazyColumn does not allow.
    itemsIndexed(
        items = subcategory.editableRecipes,
        key = { _, it -> "crossSellingRecipeCard-${subcategory.subcategoryId}-${it.recipeId}" },
        contentType = { _, _ -> ContentType.RECIPE_CARD }
    ) { index, editableRecipe ->
        val tooltip = addonSubscriptionCheckboxTooltipUiModel
            ?.takeIf { it.recipeId == editableRecipe.recipeId }
            ?.tooltipUiModel
            ?: SelectionTooltipUiModel.EMPTY

        // Like the tooltip above, the warning pill goes only to the card whose recipe id matches;
        // every other card gets the EMPTY pill model.
        val unsubscribedAddonWarningPill = unsubscribedAddonWarningPillUiModel
            ?.takeIf { it.recipeId == editableRecipe.recipeId }
            ?: UnsubscribedAddonWarningPillUiModel.EMPTY

        // index here restarts at zero in each subcategory, so the analytics position and the test
        // tag position are positions within the subcategory, not within the whole list. categoryId
        // and categoryLabel both receive the category handle, and the footer tooltip is always
        // EMPTY.
        BrowseByCategoriesRecipeCard(
            uiModel = editableRecipe,
            analyticsActions = analyticsActions,
            info = BrowseClickActionInfo(
                subscriptionPreset = categoryTabIndicatorUiModel.subscriptionPreset,
                categoryId = categoryTabIndicatorUiModel.categoryHandle,
                categoryLabel = categoryTabIndicatorUiModel.categoryHandle,
                position = index,
                subcategoryLabel = categoryTabIndicatorUiModel.subcategoryHandle,
            ),
            onAddMealButtonClickListener = browseRecipeAction.onAddMealButtonClickListener,
            onIncreaseButtonClickListener = browseRecipeAction.onIncreaseButtonClickListener,
            onDecreaseButtonClickListener = browseRecipeAction.onDecreaseButtonClickListener,
            onSubscriptionClickListener = browseRecipeAction.onSubscriptionClickListener,
            onHideAddonSubscriptionCheckboxTooltip = browseRecipeAction.onHideAddonSubscriptionCheckboxTooltip,
            onHideUnsubscribeWarningPill = browseRecipeAction.onHideUnsubscribeWarningPill,
            onCardClick = browseRecipeAction.onClickItem,
            recipeCardFooterTooltipUiModel = SelectionTooltipUiModel.EMPTY,
            addonSubscriptionCheckboxTooltipModel = tooltip,
            unsubscribedAddonWarningPillUiModel = unsubscribedAddonWarningPill,
            isEnabled = isEnabled,
            tags = RecipeCardTestTags(position = index),
            imageBottomLeftContent = { ProductLabel(model = editableRecipe.detailsUiModel.productLabelUiModel) }
        )
    }
}

/**
 * Lays out, top to bottom, the confirmation toast, the order button area and a bottom system
 * spacer.
 */
@Suppress("LongParameterList")
@Composable
internal fun CrossSellingBottomBar(
    model: CategoriesRecipesUiModel?,
    confirmationToastProvider: ConfirmationToastProvider,
    confirmationToastUiModel: ConfirmationToastUiModel?,
    crossSellingFloatingButtonUiModel: CrossSellingFloatingButtonUiModel,
    confirmOrderInfo: List<ConfirmOrderInfo>,
    analyticsActions: StoreAnalyticsAction,
    onMenuFloatingCtaClick: () -> Unit,
    onViewCartClick: () -> Unit,
    isEnabled: Boolean,
) {
    Column {
        // The toast is placed whether or not a recipes model exists; what it shows depends on the
        // provider and on confirmationToastUiModel.
        ConfirmationToast(
            confirmationToastProvider = confirmationToastProvider,
            model = confirmationToastUiModel,
            modifier = Modifier.padding(
                start = ZestSpacing.medium_1,
                top = 0.dp,
                end = ZestSpacing.medium_1,
                bottom = ZestSpacing.extraSmall
            ),
        )

        // While the recipes model is null, the order button area is left out completely; only the
        // toast and the spacer remain.
        if (model != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ZestAliasColor.elevationLevel2)
                    .padding(
                        horizontal = ZestSpacing.medium_1,
                        vertical = ZestSpacing.small_2
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                // Only the Default variant shows a button; for any other variant the box is drawn
                // with its background and padding but stays empty.
                if (crossSellingFloatingButtonUiModel is CrossSellingFloatingButtonUiModel.Default) {
                    // NoSelectionChanges gets the non-primary style, and any other button type
                    // gets the primary style. In both branches the click first sends
                    // onConfirmOrderClick with confirmOrderInfo and then calls
                    // onMenuFloatingCtaClick, so analytics are recorded before navigation.
                    if (crossSellingFloatingButtonUiModel.menuFloatingCTAButtonType is MenuFloatingCTAButtonType.NoSelectionChanges) {
                        FloatingCTAButton(
                            model = crossSellingFloatingButtonUiModel.menuFloatingCTAButtonUiModel,
                            isPrimary = false,
                            modifier = Modifier.fillMaxWidth(),
                            isEnabled = isEnabled,
                            onClick = {
                                analyticsActions.onConfirmOrderClick(confirmOrderInfo)
                                onMenuFloatingCtaClick()
                            }
                        )
                    } else {
                        FloatingCTAButton(
                            model = crossSellingFloatingButtonUiModel.menuFloatingCTAButtonUiModel,
                            isPrimary = true,
                            modifier = Modifier.fillMaxWidth(),
                            isEnabled = isEnabled,
                            onClick = {
                                analyticsActions.onConfirmOrderClick(confirmOrderInfo)
                                onMenuFloatingCtaClick()
                            }
                        )
                    }
                }
            }
        }

        // Keeps the bar content above the system navigation area.
        BottomSystemSpacer()
    }
}

/**
 * The index table is rebuilt only when the model passed in differs from the previous one, not on
 * every recomposition.
 */
@Suppress("ReturnCount")
@Composable
private fun rememberSubcategoryIndexes(model: CategoriesRecipesUiModel): IntArray = remember(model) {
    getSubcategoryTitleItemIndexes(model.subcategories)
}

/**
 *  To find out which subcategory is visible at the top we need to calculate which is the first
 *  visible item of a list. TopVisibleItemIndex is an index of that item, by comparing it with
 *  subcategories indexes we can calculate which subcategory holds TopVisibleItemIndex and
 *  therefore is visible at the top of the screen.
 **/
@Composable
private fun rememberTopVisibleSubcategory(
    subCategoriesModel: CategoryTabIndicatorUiModel,
    categoryIndexes: IntArray,
    firstVisibleItemIndex: Int,
) = remember(subCategoriesModel, categoryIndexes, firstVisibleItemIndex) {
    // These are the tab subcategories; their positions must match the positions in
    // categoryIndexes.
    val subCategories = subCategoriesModel.subCategories
    // With no tabs there is nothing to report; the empty string is filtered out by the caller's
    // effect.
    if (subCategories.isEmpty()) return@remember ""
    // Index 0 is the top banner, which lies before every title, so it counts as the first
    // subcategory.
    val firstVisibleItemHandle = if (firstVisibleItemIndex == 0) {
        // If it is the first item then there is no reason to run comparison logic, first subcategory will be first visible
        subCategories[0].handle
    } else {
        // Last subcategory whose title index is at or above the first visible item
        val currentVisibleSubcategoryIndex = categoryIndexes.indexOfLast { it <= firstVisibleItemIndex }
        // With titles at [1, 6], a first visible index of 4 gives position 0, and 7 gives position
        // 1. Because the first title is at index 1, minus one can occur only when the index table
        // is empty.
        if (currentVisibleSubcategoryIndex != -1) {
            subCategories[currentVisibleSubcategoryIndex].handle
        } else {
            ""
        }
    }
    return@remember firstVisibleItemHandle
}

/**
 * Traces the list layout. With recipe counts 3 and 2, the result is [1, 6]. The items are: index 0
 * top banner, index 1 first title, index 2 first banner, indexes 3 to 5 recipes, index 6 second
 * title.
 */
private fun getSubcategoryTitleItemIndexes(subcategories: List<CategoriesRecipesUiModel.SubcategoryUiModel>): IntArray {
    if (subcategories.isEmpty()) {
        // Empty input gives an empty table; rememberTopVisibleSubcategory then finds no title and
        // returns an empty id.
        return IntArray(0)
    }
    val indexes = IntArray(subcategories.size)
    for (i in subcategories.indices) {
        if (i == 0) {
            //  First subcategory Title + BenefitBanner indexes
            indexes[i] = 1
        } else {
            // Each title follows the previous title, the previous banner and the previous
            // subcategory's cards, so an empty subcategory still advances the next title by two.
            indexes[i] = indexes[i - 1] + subcategories[i - 1].editableRecipes.size + 2
            // 2 is for subcategory title index and category benefit banner index
        }
    }
    return indexes
}
