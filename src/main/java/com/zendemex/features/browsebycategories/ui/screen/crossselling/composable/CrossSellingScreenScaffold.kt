/*
 * Lays out the cross-selling screen as a Material Scaffold with three sections: a top bar holding
 * the toolbar and subcategory tabs, a bottom bar holding the floating button, the confirmation
 * toast and the order confirmation info, and a body that renders the recipe list by subcategory.
 * One lazy list state is created here and handed to the body. The same state is then passed to the
 * end-of-list check that reports analytics. The isInteractionsEnabled flag and analyticsActions go
 * to all three sections, so they share one enabled state and one analytics sink.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.composable

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.ConfirmOrderInfo
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.composable.OnFirstTimeReachedTheEnd
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.AddonSubscriptionTooltipUiModel
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeActions
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarActions
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarUiModel
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.browsebycategories.ui.screen.crossselling.CrossSellingScreenTestTags
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CategoriesRecipesUiModel
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CrossSellingFloatingButtonUiModel
import com.zendemex.features.browsebycategories.ui.shared.feedbackbar.model.FeedbackBarUiModel
import com.zendemex.food.addonssubscription.ui.model.UnsubscribedAddonWarningPillUiModel
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider
import com.zendemex.route.CategoryDrawerRoute

/**
 * Holds no state of its own beyond the list state: all data and callbacks come from the caller and
 * are passed on unchanged. A null categoriesRecipesUiModel goes as-is to both the bottom bar and
 * the body.
 */
@Composable
internal fun CrossSellingScreenScaffold(
    testTags: CrossSellingScreenTestTags,
    toolbarUiModel: BrowseToolbarUiModel,
    toolbarActions: BrowseToolbarActions,
    categoryTabIndicatorUiModel: CategoryTabIndicatorUiModel,
    analyticsActions: StoreAnalyticsAction,
    isInteractionsEnabled: Boolean,
    onSubcategoryPillClickListener: (CategoryDrawerRoute.Result) -> Unit,
    categoriesRecipesUiModel: CategoriesRecipesUiModel?,
    confirmationToastProvider: ConfirmationToastProvider,
    confirmationToastUiModel: ConfirmationToastUiModel?,
    crossSellingFloatingButtonUiModel: CrossSellingFloatingButtonUiModel,
    confirmOrderInfo: List<ConfirmOrderInfo>,
    onMenuFloatingCtaClick: () -> Unit,
    onViewCartClick: () -> Unit,
    feedbackBarUiModel: FeedbackBarUiModel?,
    onFeedbackBarDismiss: () -> Unit,
    onFeedbackBarRetryClick: () -> Unit,
    categoryBannerComposableProvider: CategoryBenefitBannerComposableProvider,
    addonSubscriptionCheckboxTooltipUiModel: AddonSubscriptionTooltipUiModel?,
    unsubscribedAddonWarningPillUiModel: UnsubscribedAddonWarningPillUiModel?,
    browseRecipeAction: BrowseRecipeActions,
    onScrollToSubcategory: (String) -> Unit,
    onPostScrollToSubcategory: () -> Unit,
    showProgress: Boolean,
) {
    // Remembered so the same list state is kept across recompositions. The body's list scrolls
    // with it and the end-of-list check below observes it.
    val state = rememberLazyListState()
    // The Scaffold measures the top and bottom bars and passes the remaining content padding to
    // the body lambda as paddingValues. The body builder is first called with its arguments, and
    // its result is then invoked with that padding.
    Scaffold(
        modifier = Modifier.testTag(testTags.component),
        topBar = {
            CrossSellingTopBar(
                toolbarUiModel,
                toolbarActions,
                categoryTabIndicatorUiModel,
                analyticsActions,
                isInteractionsEnabled,
                onSubcategoryPillClickListener,
            )
        },
        bottomBar = {
            CrossSellingBottomBar(
                categoriesRecipesUiModel,
                confirmationToastProvider,
                confirmationToastUiModel,
                crossSellingFloatingButtonUiModel,
                confirmOrderInfo,
                analyticsActions,
                onMenuFloatingCtaClick,
                onViewCartClick,
                isInteractionsEnabled,
            )
        },
        backgroundColor = ZestAliasColor.pageBackgroundDefault,
    ) { paddingValues ->
        CrossSellingBodyContent(
            feedbackBarUiModel,
            onFeedbackBarDismiss,
            onFeedbackBarRetryClick,
            categoriesRecipesUiModel,
            testTags,
            categoryTabIndicatorUiModel,
            categoryBannerComposableProvider,
            addonSubscriptionCheckboxTooltipUiModel,
            unsubscribedAddonWarningPillUiModel,
            browseRecipeAction,
            analyticsActions,
            onScrollToSubcategory,
            onPostScrollToSubcategory,
            isInteractionsEnabled,
            showProgress,
            state,
        )(paddingValues)
    }
    // Runs after the Scaffold in the same composition and observes the same list state the body
    // scrolls. The end check therefore follows the list the user actually moves.
    state.OnFirstTimeReachedTheEnd {
        // Only reports analytics and has no effect on the UI.
        analyticsActions.onScrolledToEnd()
    }
}
