/*
 * Keeps the cross-selling top bar's toolbar model, toolbar actions, tab indicator, analytics and
 * subcategory pill callback, and forwards them to CrossSellingTopBar when invoked. The
 * isInteractionsEnabled flag becomes isEnabled there. When a subcategory pill is clicked, a
 * CategoryDrawerRoute.Result is sent back through the callback.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.composable

import androidx.compose.runtime.Composable
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarActions
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarUiModel
import com.zendemex.route.CategoryDrawerRoute

/**
 * The fields are set once at construction, so new toolbar or tab state needs a new instance.
 */
internal class CrossSellingTopBarContent(
    private val toolbarUiModel: BrowseToolbarUiModel,
    private val toolbarActions: BrowseToolbarActions,
    private val categoryTabIndicatorUiModel: CategoryTabIndicatorUiModel,
    private val analyticsActions: StoreAnalyticsAction,
    private val isInteractionsEnabled: Boolean,
    private val onSubcategoryPillClickListener: (CategoryDrawerRoute.Result) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Every argument is passed by name and unchanged.
        CrossSellingTopBar(
            toolbarUiModel = toolbarUiModel,
            toolbarActions = toolbarActions,
            categoryTabIndicatorUiModel = categoryTabIndicatorUiModel,
            analyticsActions = analyticsActions,
            isEnabled = isInteractionsEnabled,
            onSubcategoryPillClickListener = onSubcategoryPillClickListener,
        )
    }
}
