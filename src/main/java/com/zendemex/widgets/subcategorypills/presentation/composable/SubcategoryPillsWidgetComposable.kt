/*
 * Connects the widget's UI model to the pills layout and turns a pill tap into two effects, in
 * order. First, a browse-category navigation action goes to the ActionProcessor. Then an analytics
 * event is sent, but only if the model holds analytics data for that pill's id. The analytics
 * action object comes from the provider and is remembered per categoryId and subscriptionId pair,
 * so recompositions with the same ids reuse it.
 */
package com.zendemex.widgets.subcategorypills.presentation.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.zendemex.core.actionprocessor.api.ActionProcessor
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseClickActionInfo
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.food.store.api.action.NavigateToBrowse
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.widgetframework.api.WidgetComposable
import com.zendemex.widgets.analytics.StoreAnalyticsActionProvider
import com.zendemex.widgets.subcategorypills.presentation.SubcategoryPillAnalyticsData
import com.zendemex.widgets.subcategorypills.presentation.SubcategoryPillUiModel
import com.zendemex.widgets.subcategorypills.presentation.SubcategoryPillsWidgetUiModel

class SubcategoryPillsWidgetComposable(
    private val actionProcessor: ActionProcessor,
    private val storeAnalyticsActionProvider: StoreAnalyticsActionProvider
) : WidgetComposable<SubcategoryPillsWidgetUiModel> {
    @Composable
    override fun Content(uiModel: SubcategoryPillsWidgetUiModel) {
        // Keyed on categoryId and subscriptionId, so a later uiModel with other ids rebuilds them.
        val analyticsActions = remember(uiModel.categoryId, uiModel.subscriptionId) {
            storeAnalyticsActionProvider.provide(uiModel.categoryId, uiModel.subscriptionId)
        }
        // Navigation runs before tracking, so a tap with no analytics entry still navigates. Both
        // steps use the uiModel captured at the latest composition.
        SubcategoryPills(
            title = uiModel.categoryTitle,
            subcategories = uiModel.subcategories,
            modifier = Modifier.padding(top = ZestSpacing.small_1),
            onSubcategoryClick = { subcategory ->
                navigateToCategory(subcategory, uiModel.weekId, uiModel.subscriptionId)

                trackOnSubCategoryClick(uiModel, analyticsActions, subcategory.id)
            },
        )
    }

    /**
     * analyticsData is indexed by the pill's id. If there is no entry, nothing is tracked and no
     * error is raised. For example, a model whose map lacks the key for a tapped pill produces
     * navigation only.
     */
    private fun trackOnSubCategoryClick(
        uiModel: SubcategoryPillsWidgetUiModel,
        analyticsActions: StoreAnalyticsAction,
        subcategoryId: String,
    ) {
        uiModel.analyticsData[subcategoryId]
            ?.let { analyticsData ->
                analyticsActions.onSubCategoryClick(
                    analyticsData.toBrowseClickActionInfo(uiModel.subscriptionPreset)
                )
            }
    }

    /**
     * Builds the click payload: the subscription's preset, the parent's position in parentPosition and
     * the pill's own in position.
     */
    private fun SubcategoryPillAnalyticsData.toBrowseClickActionInfo(
        subscriptionPreset: String
    ): BrowseClickActionInfo {
        return BrowseClickActionInfo(
            subscriptionPreset = subscriptionPreset,
            categoryId = this.parentId,
            categoryLabel = this.parentId,
            subcategoryId = this.handle,
            subcategoryLabel = this.name,
            position = this.position,
            parentPosition = this.parentPosition,
        )
    }

    /**
     * The route takes weekId and subscriptionId from the widget model and the category pair from
     * the pill. categoryId is the pill's parentId and subCategoryId is the pill's id. For example,
     * a pill with id "a" under parent "p" opens Category(categoryId = "p", subCategoryId = "a"),
     * with the origin fixed to STOREFRONT.
     */
    private fun navigateToCategory(
        sub: SubcategoryPillUiModel,
        weekId: String,
        subscriptionId: String,
    ) {
        actionProcessor.execute(
            NavigateToBrowse(
                BrowseByCategoriesRoute.Category(
                    weekId = weekId,
                    subscriptionId = subscriptionId,
                    categoryId = sub.parentId,
                    subCategoryId = sub.id,
                    origin = BrowseByCategoriesRoute.Origin.STOREFRONT,
                )
            ),
        )
    }
}
