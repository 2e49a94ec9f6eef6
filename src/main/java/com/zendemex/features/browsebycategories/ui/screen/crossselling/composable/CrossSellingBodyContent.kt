/*
 * Lays out the cross-selling screen body, taking all its state and callbacks through the
 * constructor and drawing them when invoke(paddingValues) runs inside a composition. It renders a
 * column with an animated feedback bar at the top, then a box that stacks the recipe list with an
 * optional progress indicator over it. The recipe list receives the tab indicator, banner
 * provider, tooltip, pill, actions, scroll callbacks and list state unchanged. Each new set of
 * values needs a new instance, because every field is a read-only val.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.AddonSubscriptionTooltipUiModel
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeActions
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.browsebycategories.ui.screen.crossselling.CrossSellingScreenTestTags
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CategoriesRecipesUiModel
import com.zendemex.features.browsebycategories.ui.shared.feedbackbar.composable.FeedbackBar
import com.zendemex.features.browsebycategories.ui.shared.feedbackbar.model.FeedbackBarUiModel
import com.zendemex.features.browsebycategories.ui.shared.progress.composable.ProgressIndicator
import com.zendemex.food.addonssubscription.ui.model.UnsubscribedAddonWarningPillUiModel

/**
 * The constructor takes sixteen values, which is why the long-parameter-list warning is
 * suppressed.
 */
@Suppress("LongParameterList")
internal class CrossSellingBodyContent(
    private val feedbackBarUiModel: FeedbackBarUiModel?,
    private val onFeedbackBarDismiss: () -> Unit,
    private val onFeedbackBarRetryClick: () -> Unit,
    private val categoriesRecipesUiModel: CategoriesRecipesUiModel?,
    private val testTags: CrossSellingScreenTestTags,
    private val categoryTabIndicatorUiModel: CategoryTabIndicatorUiModel,
    private val categoryBannerComposableProvider: CategoryBenefitBannerComposableProvider,
    private val addonSubscriptionCheckboxTooltipUiModel: AddonSubscriptionTooltipUiModel?,
    private val unsubscribedAddonWarningPillUiModel: UnsubscribedAddonWarningPillUiModel?,
    private val browseRecipeAction: BrowseRecipeActions,
    private val analyticsActions: StoreAnalyticsAction,
    private val onScrollToSubcategory: (String) -> Unit,
    private val onPostScrollToSubcategory: () -> Unit,
    private val isInteractionsEnabled: Boolean,
    private val showProgress: Boolean,
    private val listState: LazyListState,
) {
    /**
     * Only the bottom of paddingValues is used; the start, top and end insets are ignored. For
     * example, a bottom inset of 56dp gives the list a bottom content padding of extraSmall plus
     * 56dp, so the last items can scroll clear of whatever sits below.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Visibility follows whether feedbackBarUiModel is null, so setting it animates the
            // bar in and clearing it animates the bar out.
            AnimatedVisibility(visible = feedbackBarUiModel != null) {
                // The nullable model is passed straight through, so FeedbackBar has to accept
                // null, including while the exit animation is still running.
                FeedbackBar(
                    model = feedbackBarUiModel,
                    onDismiss = onFeedbackBarDismiss,
                    onAction = onFeedbackBarRetryClick,
                )
            }
            // The box draws its children in order with the same top-start alignment, so the
            // progress indicator is drawn on top of the list.
            Box(contentAlignment = Alignment.TopStart) {
                // With no categoriesRecipesUiModel, no list is emitted, and the box holds at most
                // the progress indicator.
                categoriesRecipesUiModel?.let { uiModel ->
                    CrossSellingRecipeList(
                        categoryTabIndicatorUiModel = categoryTabIndicatorUiModel,
                        categoriesRecipesUiModel = uiModel,
                        categoryBannerComposableProvider = categoryBannerComposableProvider,
                        addonSubscriptionTooltipUiModel = addonSubscriptionCheckboxTooltipUiModel,
                        unsubscribedAddonWarningPillUiModel = unsubscribedAddonWarningPillUiModel,
                        browseRecipeAction = browseRecipeAction,
                        analyticsActions = analyticsActions,
                        contentPadding =
                            PaddingValues(
                                start = ZestSpacing.small_2,
                                top = ZestSpacing.medium_1,
                                end = ZestSpacing.small_2,
                                bottom = ZestSpacing.extraSmall + paddingValues.calculateBottomPadding(),
                            ),
                        onScrollToSubcategory = onScrollToSubcategory,
                        onPostScrollToSubcategory = onPostScrollToSubcategory,
                        modifier = Modifier.testTag(testTags.meals),
                        isEnabled = isInteractionsEnabled,
                        listState = listState,
                    )
                }
                // showProgress does not depend on whether a list model exists, so the indicator
                // can show over an already loaded list or over an empty area.
                if (showProgress) {
                    ProgressIndicator()
                }
            }
        }
    }
}
