/*
 * Renders the parent-category browse page: a screen entry point, a top bar that stacks the
 * toolbar, feedback bar and subcategory tabs, and a recipe card for the category lists.
 * ParentCategoryScreen hands the whole BrowseState to StatefulContainer, which gates content on
 * its status, and then to ParentCategoryScaffoldContent together with the callbacks it receives.
 * The top bar and the recipe card do no state handling of their own; they turn their models and
 * action holders into the arguments of shared browse widgets. Click callbacks flow outward
 * unchanged, except the drawer click, which goes through a debouncer.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseClickActionInfo
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.recipeCard.composable.BrowseByCategoriesRecipeCard
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeActions
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.composable.SubCategoriesTabIndicator
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.core.browsebycategories.widgets.toolbar.composable.BrowseToolbar
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarActions
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarUiModel
import com.zendemex.core.food.productlabel.api.ui.view.ProductLabel
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.global.ZestGlobalShadow
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.screen.categorypage.ParentCategoryScreenTestTags
import com.zendemex.features.browsebycategories.ui.shared.feedbackbar.composable.FeedbackBar
import com.zendemex.features.browsebycategories.ui.shared.feedbackbar.model.FeedbackBarUiModel
import com.zendemex.features.browsebycategories.ui.shared.screencointainer.composable.StatefulContainer
import com.zendemex.food.addonssubscription.ui.model.UnsubscribedAddonWarningPillUiModel
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCardTestTags
import com.zendemex.presentation.compose.DebounceClick
import com.zendemex.presentation.compose.get
import com.zendemex.route.CategoryDrawerRoute
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel

/**
 * Entry point for the page, stateless apart from what StatefulContainer and the scaffold content
 * do with browseState; every callback defaults to a no-op, so callers only pass the ones they
 * handle.
 */
@Composable
internal fun ParentCategoryScreen(
    contentPadding: Dp,
    browseState: BrowseState,
    toolbarActions: BrowseToolbarActions,
    browseRecipeAction: BrowseRecipeActions,
    analyticsActions: StoreAnalyticsAction,
    overlayContent: @Composable () -> Unit,
    categoryBannerComposableProvider: CategoryBenefitBannerComposableProvider,
    onFeedbackBarDismiss: () -> Unit = {},
    onFeedbackBarRetryClick: () -> Unit = {},
    onSubcategoryPillClickListener: (CategoryDrawerRoute.Result) -> Unit = {},
    onSubcategoryClick: (String, Int) -> Unit = { _, _ -> },
    onShowDrawerClick: (String) -> Unit = {},
    onCloseClick: (String) -> Unit = {},
    onRecipeClick: (String) -> Unit = {},
    onTabClick: (String, String) -> Unit = { _, _ -> },
    onRefresh: () -> Unit = {},
    testTags: ParentCategoryScreenTestTags = ParentCategoryScreenTestTags(),
    onRecipeCardClick: (recipeId: String, position: Int) -> Unit = { _, _ -> },
    onRecipeCardIncrementClick: (recipeId: String) -> Unit = {},
    onRecipeCardDecrementClick: (recipeId: String) -> Unit = {},
    onRecipeCardAddClick: (recipeId: String) -> Unit = {},
    onInterventionVoucherClicked: (categoryId: String, subcategoryId: String) -> Unit = { _, _ -> },
    onErrorBottomSheetCloseClick: () -> Unit = {},
) {
    // StatefulContainer is given only the status, so the choice of what to show for each load
    // state is made there; the content lambda below is what it shows when it renders the page
    // body.
    StatefulContainer(status = browseState.status) {
        // ParentCategoryScaffoldContent returns something callable, and the trailing () invokes it
        // inside the container's content scope. The same browseState goes to both withBrowseState
        // and browseState. Callbacks are renamed on the way: contentPadding becomes bottomSpacing,
        // the recipe-card increment, decrement and add callbacks become the carousel item ones,
        // onRecipeCardClick becomes onFeaturedItemClick, onInterventionVoucherClicked becomes the
        // browse-all tile click, and onErrorBottomSheetCloseClick becomes onPostScrollToRecipe.
        ParentCategoryScaffoldContent(
            withBrowseState = browseState,
            testTags = testTags,
            overlayContent = overlayContent,
            browseState = browseState,
            toolbarActions = toolbarActions,
            analyticsActions = analyticsActions,
            onFeedbackBarDismiss = onFeedbackBarDismiss,
            onFeedbackBarRetryClick = onFeedbackBarRetryClick,
            onSubcategoryPillClickListener = onSubcategoryPillClickListener,
            bottomSpacing = contentPadding,
            categoryBannerComposableProvider = categoryBannerComposableProvider,
            browseRecipeAction = browseRecipeAction,
            onCarouselItemIncreaseButtonClick = onRecipeCardIncrementClick,
            onCarouselItemDecreaseButtonClick = onRecipeCardDecrementClick,
            onCarouselItemAddClick = onRecipeCardAddClick,
            onCarouselItemClickBrowseAllTile = onInterventionVoucherClicked,
            onFeaturedItemClick = onRecipeCardClick,
            onPostScrollToRecipe = onErrorBottomSheetCloseClick,
        )()
    }
}

/**
 * Builds the fixed header of the page from three already-prepared UI models. isEnabled is
 * forwarded to the toolbar and the tab indicator but not to the feedback bar, so the feedback
 * bar's dismiss and retry stay wired regardless of it.
 */
@Composable
internal fun ParentCategoryTopAppBar(
    toolbarUiModel: BrowseToolbarUiModel,
    toolbarActions: BrowseToolbarActions,
    categoryTabIndicatorUiModel: CategoryTabIndicatorUiModel,
    feedbackBarUiModel: FeedbackBarUiModel?,
    analyticsActions: StoreAnalyticsAction,
    isEnabled: Boolean,
    onFeedbackBarDismiss: () -> Unit = {},
    onFeedbackBarRetryClick: () -> Unit = {},
    onSubcategoryPillClickListener: (CategoryDrawerRoute.Result) -> Unit = {},
) {
    // remember keeps one debouncer for the lifetime of this composable in the composition, so
    // repeated drawer taps across recompositions share its timing; creating it per recomposition
    // would reset that state each frame.
    val debounceClickAction = remember { DebounceClick.get() }
    // The Surface paints the default page background behind the whole header, so content scrolling
    // under it does not show through.
    Surface(color = ZestAliasColor.pageBackgroundDefault) {
        // Children are stacked top-down in call order: toolbar first, then the feedback bar, then
        // the subcategory tabs.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Elevation is explicitly none. The navigation icon always calls onCloseClick with
            // true. Only the drawer click is debounced; the selected-items badge handler is passed
            // straight through.
            BrowseToolbar(
                uiModel = toolbarUiModel,
                elevation = ZestGlobalShadow.none.asElevation,
                isEnabled = isEnabled,
                onNavigationIconClick = { toolbarActions.onCloseClick(true) },
                onShowDrawerClick = { debounceClickAction(toolbarActions.onShowDrawerClick) },
                onSelectedItemsBadgeClick = toolbarActions.onSelectedItemsBadgeClick,
            )
            // The feedback bar model is nullable, and null is passed through as is, leaving it to
            // FeedbackBar to decide what to render without a model.
            FeedbackBar(
                model = feedbackBarUiModel,
                onDismiss = onFeedbackBarDismiss,
                onAction = onFeedbackBarRetryClick,
            )
            // Pill clicks leave through onSubcategoryPillClickListener with a
            // CategoryDrawerRoute.Result, the same type the screen entry point accepts for this
            // listener.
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
 * Adapts one EditableRecipeUiModel into the shared browse recipe card. The category, subcategory,
 * subscription preset and position are packed into a BrowseClickActionInfo for analytics. All
 * interaction callbacks come from the single BrowseRecipeActions holder, with onClickItem used as
 * the card click. Padding is small_2 on both sides and medium_1 below, so stacked cards get their
 * vertical gap from the bottom padding only.
 */
@Composable
@Suppress("LongParameterList")
internal fun RecipeCard(
    position: Int,
    uiModel: EditableRecipeUiModel,
    recipeCardFooterTooltipUiModel: SelectionTooltipUiModel,
    addonSubscriptionCheckboxTooltipUiModel: SelectionTooltipUiModel,
    unsubscribedAddonWarningPillUiModel: UnsubscribedAddonWarningPillUiModel,
    browseRecipeAction: BrowseRecipeActions,
    analyticsActions: StoreAnalyticsAction,
    categoryLabel: String,
    subscription: String,
    subcategoryLabel: String? = null,
    isEnabled: Boolean = true,
) {
    // The same position keys RecipeCardTestTags, so analytics and test tags for one card always
    // share an index.
    BrowseByCategoriesRecipeCard(
        uiModel = uiModel,
        analyticsActions = analyticsActions,
        info = BrowseClickActionInfo(
            subscriptionPreset = subscription,
            categoryId = categoryLabel,
            categoryLabel = categoryLabel,
            position = position,
            subcategoryLabel = subcategoryLabel,
        ),
        modifier = Modifier.padding(
            start = ZestSpacing.small_2,
            end = ZestSpacing.small_2,
            bottom = ZestSpacing.medium_1,
        ),
        isEnabled = isEnabled,
        recipeCardFooterTooltipUiModel = recipeCardFooterTooltipUiModel,
        addonSubscriptionCheckboxTooltipModel = addonSubscriptionCheckboxTooltipUiModel,
        unsubscribedAddonWarningPillUiModel = unsubscribedAddonWarningPillUiModel,
        onAddMealButtonClickListener = browseRecipeAction.onAddMealButtonClickListener,
        onIncreaseButtonClickListener = browseRecipeAction.onIncreaseButtonClickListener,
        onDecreaseButtonClickListener = browseRecipeAction.onDecreaseButtonClickListener,
        onSubscriptionClickListener = browseRecipeAction.onSubscriptionClickListener,
        onHideAddonSubscriptionCheckboxTooltip = browseRecipeAction.onHideAddonSubscriptionCheckboxTooltip,
        onHideUnsubscribeWarningPill = browseRecipeAction.onHideUnsubscribeWarningPill,
        onCardClick = browseRecipeAction.onClickItem,
        tags = RecipeCardTestTags(position),
        imageBottomLeftContent = {
            with(uiModel.detailsUiModel) {
                // The image's bottom-left slot shows the product label built from the recipe's
                // details model, scoped with with() so productLabelUiModel is read from
                // detailsUiModel.
                ProductLabel(model = productLabelUiModel)
            }
        },
    )
}
