/*
 * Shows one storefront widget: a header with a browse-all link, a promotional banner for the
 * category, and a carousel of the model's editable items. The header link and the carousel's
 * browse-all click both go to the same browse-by-categories route, built from the ui model and the
 * current week. Only the carousel's click also sends a tracking event. The week is fetched from
 * the provider each time it is read, so routes and events built inside click lambdas use the week
 * at click time, not at composition.
 */
package com.zendemex.widgets.horizontalitemslist.presentation.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.core.actionprocessor.api.ActionProcessor
import com.zendemex.core.actionprocessor.common.AnalyticsAction
import com.zendemex.core.browsebycategories.widgets.analytics.CrossSellCarrouselsBrowseAllClickTrackingEvent
import com.zendemex.core.food.store.api.action.NavigateToBrowse
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.food.analytics.Screen
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.widgetframework.api.WidgetComposable
import com.zendemex.widgets.analytics.StoreAnalyticsActionProvider
import com.zendemex.widgets.common.presentation.AddonSubscriptionHideEventInvoker
import com.zendemex.widgets.common.presentation.composable.CarouselHeader
import com.zendemex.widgets.common.presentation.composable.RecipesCarousel
import com.zendemex.widgets.common.presentation.composable.recipesCarouselActions
import com.zendemex.widgets.horizontalitemslist.presentation.HorizontalItemsListWidgetUiModel

internal class HorizontalItemsListWidgetComposable(
    private val actionProcessor: ActionProcessor,
    private val categoryBannerComposableProvider: CategoryBenefitBannerComposableProvider,
    private val storeAnalyticsActionProvider: StoreAnalyticsActionProvider,
    private val addonSubscriptionHideEventInvoker: AddonSubscriptionHideEventInvoker,
    private val weekIdProvider: WeekIdProvider,
) : WidgetComposable<HorizontalItemsListWidgetUiModel> {

    /**
     * Not cached: every read calls the provider again, and browseRoute alone reads it twice, once
     * for the id and once for the subscription id.
     */
    private val weekId: WeekId
        get() = weekIdProvider.weekId()

    @Composable
    override fun Content(uiModel: HorizontalItemsListWidgetUiModel) {
        // Kept while this Content stays in composition, and rebuilt when a later uiModel has
        // other category or subcategory ids.
        val analyticsAction = remember(uiModel.categoryId, uiModel.subcategoryId) {
            storeAnalyticsActionProvider.provide(uiModel.categoryId, uiModel.subcategoryId)
        }
        Column(
            modifier = Modifier.padding(
                horizontal = 0.dp,
                vertical = ZestSpacing.small2,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Unlike the carousel's browse-all click, this link only navigates and sends no
            // analytics event.
            CarouselHeader(
                title = uiModel.categoryTitle,
                linkText = uiModel.browseAllText,
                onLinkClick = { navigateToParentCategories(uiModel.browseRoute()) },
            )
            // The padding calls stack, so the banner gets small2 on both sides and small2 below
            // it. Its category is the subcategory when there is one, falling back to the category.
            categoryBannerComposableProvider.Provide(
                modifier = Modifier
                    .padding(
                        horizontal = ZestSpacing.small2,
                        vertical = 0.dp,
                    ).padding(bottom = ZestSpacing.small2),
                categoryId = uiModel.benefitsCategoryId(),
            )
            // The carousel's recipe actions get the week as read during this composition. Its
            // browse-all click navigates first and then tracks.
            RecipesCarousel(
                recipes = uiModel.editableItems,
                analyticsActions = analyticsAction,
                recipeActions = recipesCarouselActions(
                    actionProcessor,
                    weekId,
                    addonSubscriptionHideEventInvoker,
                ),
                modifier = Modifier.fillMaxWidth(),
                browseAllText = uiModel.browseAllText,
                onBrowseAllClick = {
                    navigateToParentCategories(uiModel.browseRoute())
                    sendAnalyticsAction(uiModel)
                },
            )
        }
    }

    /**
     * Wraps the click-tracking event in an AnalyticsAction and runs it through the same action
     * processor used for navigation. A null subcategory is sent as an empty string, and the screen
     * is always STOREFRONT.
     */
    private fun sendAnalyticsAction(uiModel: HorizontalItemsListWidgetUiModel) {
        actionProcessor.execute(
            AnalyticsAction(
                event = CrossSellCarrouselsBrowseAllClickTrackingEvent(
                    weekId.id,
                    uiModel.categoryId,
                    uiModel.subcategoryId.orEmpty(),
                    Screen.STOREFRONT,
                ),
            ),
        )
    }

    /**
     * Builds the route with a fixed STOREFRONT origin, and the subcategory id is passed through
     * unchanged, null included. For example, with category "c1" and no subcategory, the route is
     * Category with categoryId "c1" and subCategoryId null.
     */
    private fun HorizontalItemsListWidgetUiModel.browseRoute() = BrowseByCategoriesRoute.Category(
        origin = BrowseByCategoriesRoute.Origin.STOREFRONT,
        weekId = weekId.id,
        subscriptionId = weekId.subscriptionId,
        categoryId = categoryId,
        subCategoryId = subcategoryId,
    )

    /**
     * Navigation happens only through the action processor; this class never navigates directly.
     */
    private fun navigateToParentCategories(route: BrowseByCategoriesRoute.Category) {
        actionProcessor.execute(NavigateToBrowse(route))
    }

    /**
     * Picks the narrower id when one exists: subcategoryId "s2" with categoryId "c1" gives "s2",
     * while a null subcategoryId gives "c1".
     */
    private fun HorizontalItemsListWidgetUiModel.benefitsCategoryId(): String =
        subcategoryId ?: categoryId
}
