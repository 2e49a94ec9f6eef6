/*
 * Shows the categories carousel for a content ui model, and turns a tile click into a
 * NavigateToBrowse action sent through the action processor. The route is built from the model's
 * week id and subscription id and the clicked item's category and subcategory ids, with a
 * storefront origin. One analytics action, built without category or subcategory, is created once
 * per instance and passed to every render.
 */
package com.zendemex.widgets.categoriescarousel.presentation.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendemex.core.actionprocessor.api.ActionProcessor
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.food.store.api.action.NavigateToBrowse
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.widgetframework.api.WidgetComposable
import com.zendemex.widgets.analytics.StoreAnalyticsActionProvider
import com.zendemex.widgets.categoriescarousel.presentation.model.CategoriesCarouselWidgetUiModel

class CategoriesCarouselWidgetComposable(
    private val actionProcessor: ActionProcessor,
    private val storeAnalyticsActionProvider: StoreAnalyticsActionProvider,
) : WidgetComposable<CategoriesCarouselWidgetUiModel.Content> {
    /**
     * Built on first access, during the first Content call, and then reused for the life of this
     * instance.
     */
    private val analyticsActions: StoreAnalyticsAction by lazy {
        storeAnalyticsActionProvider.provide(
            category = null,
            subCategory = null
        )
    }

    @Composable
    override fun Content(uiModel: CategoriesCarouselWidgetUiModel.Content) {
        // The click lambda captures the uiModel of this render, so navigation uses the weekId from
        // the most recent composition.
        CategoriesCarousel(
            categories = uiModel.categories,
            modifier = Modifier.padding(bottom = ZestSpacing.small_2),
            onCategoryClick = { item ->
                navigateToCategory(
                    weekId = uiModel.weekId,
                    category = item
                )
            },
            action = analyticsActions
        )
    }

    /**
     * The week id supplies both the route's week id and its subscription id. The subcategory id is
     * passed through as the item holds it.
     */
    private fun navigateToCategory(weekId: WeekId, category: CategoriesCarouselItem) {
        actionProcessor.execute(
            NavigateToBrowse(
                route = BrowseByCategoriesRoute.Category(
                    weekId = weekId.id,
                    subscriptionId = weekId.subscriptionId,
                    categoryId = category.categoryId,
                    subCategoryId = category.subcategoryId,
                    origin = BrowseByCategoriesRoute.Origin.STOREFRONT,
                )
            )
        )
    }
}
