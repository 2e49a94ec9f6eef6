/*
 * Renders one vertical items widget into a lazy list as a title, a pinned subcategory pill header,
 * a spacer, one editable recipe card per recipe and a closing spacer. Taps become actions handed
 * to the ActionProcessor: pill taps navigate to browse, card buttons change meal selection and
 * card taps open recipe details. The analytics provider supplies actions for the category and
 * subcategory handles, and each composed recipe item reports its recipe id to the interactions
 * tracker.
 */
package com.zendemex.widgets.verticalitemslist.presentation.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import com.zendemex.core.actionprocessor.api.ActionProcessor
import com.zendemex.core.actionprocessor.common.MealSelection
import com.zendemex.core.browsebycategories.widgets.analytics.RecipeInteractionsTracker
import com.zendemex.core.browsebycategories.widgets.recipeCard.composable.BrowseByCategoriesEditableRecipe
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeActions
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.subcategorytabIndicatoritem.composable.SubCategoryTabTitle
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.subcategorytabIndicatoritem.composable.SubcategoryTabIndicatorItem
import com.zendemex.core.food.mealselectionfeature.api.RecipeAction
import com.zendemex.core.food.store.api.action.NavigateToBrowse
import com.zendemex.core.food.store.api.action.OpenRecipeDetails
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.widgetframework.api.LazyListWidgetComposable
import com.zendemex.widgetframework.api.composable.LocalInteractionState
import com.zendemex.widgetframework.api.composable.isEnabled
import com.zendemex.widgets.analytics.StoreAnalyticsActionProvider
import com.zendemex.widgets.verticalitemslist.presentation.model.VerticalItemsListWidgetUiModel.Content

/**
 * Widget framework entry point for Content models; it keeps no state of its own beyond the
 * injected collaborators.
 */
internal class VerticalItemsLazyListWidgetComposable(
    private val actionProcessor: ActionProcessor,
    private val storeAnalyticsActionProvider: StoreAnalyticsActionProvider,
    private val recipeInteractionsTracker: RecipeInteractionsTracker,
    private val weekIdProvider: WeekIdProvider,
) : LazyListWidgetComposable<Content> {

    /**
     * Read from the provider on every access and used only for recipe details; pill navigation
     * instead uses the week id carried in the ui model.
     */
    private val weekId: WeekId
        get() = weekIdProvider.weekId()

    /**
     * Called again at each use, once for the header and once per recipe card, so each call asks
     * the provider afresh.
     */
    private fun getAnalyticsActions(category: String, subcategory: String?) = storeAnalyticsActionProvider.provide(
        category,
        subcategory
    )

    @OptIn(ExperimentalFoundationApi::class)
    override fun LazyListScope.content(id: Int, uiModel: Content) {
        item(key = "$id title") {
            SubCategoryTabTitle(categoryTabIndicatorUiModel = uiModel.categoryTabIndicatorUiModel)
        }
        // Needs the experimental foundation opt-in above; the pills stay pinned at the top while
        // this widget's recipes scroll beneath them.
        stickyHeader(key = "$id header") {
            // A pill tap passes the pill's parentId as the category and its handle as the
            // subcategory, and pills are disabled when the interaction state is disabled.
            SubcategoryTabIndicatorItem(
                uiModel.categoryTabIndicatorUiModel,
                getAnalyticsActions(
                    uiModel.categoryTabIndicatorUiModel.categoryHandle,
                    uiModel.categoryTabIndicatorUiModel.subcategoryHandle
                ),
                onSubcategoryPillClickListener = {
                    navigateToCategory(
                        weekId = uiModel.weekId,
                        parentId = it.parentId,
                        subcategoryId = it.handle
                    )
                },
                enabled = LocalInteractionState.isEnabled()
            )
        }
        item(key = "${id}_mid_spacer") { SubCategorySpacer() }
        editableRecipes(uiModel = uiModel, id = id, isSkippedOrDonatedWeek = uiModel.isSkippedOrDonatedWeek)
        item(key = "${id}_bottom_spacer") { SubCategorySpacer() }
    }

    private fun LazyListScope.editableRecipes(
        uiModel: Content,
        id: Int,
        isSkippedOrDonatedWeek: Boolean,
    ) {
        // Recipe keys join the widget id and model id with a space, so widget 3 with model id
        // "abc" gives "3 abc"; two recipes with the same model id in one widget would produce
        // duplicate keys.
        itemsIndexed(
            items = uiModel.browseRecipeUiModel.editableRecipes,
            key = { _: Int, model: EditableRecipeUiModel -> "$id ${model.id}" }
        ) { index, model ->
            recipeInteractionsTracker.recordRecipe(model.recipeId)
            // The tracker call above runs whenever this item composes, which can repeat on
            // recomposition or when the item scrolls back into view. The label falls back to an
            // empty string when there is no subcategory handle.
            BrowseByCategoriesEditableRecipe(
                model = model,
                position = index,
                browseRecipeAction = BrowseRecipeActions(
                    onAddMealButtonClickListener = { actionProcessor.execute(MealSelection(RecipeAction.Add, it.recipeId)) },
                    onIncreaseButtonClickListener = { actionProcessor.execute(MealSelection(RecipeAction.IncreaseQuantity, it.recipeId)) },
                    onDecreaseButtonClickListener = { actionProcessor.execute(MealSelection(RecipeAction.DecreaseQuantity, it.recipeId)) },
                    onClickItem = {
                        actionProcessor.execute(
                            OpenRecipeDetails(
                                recipeId = it.recipeId,
                                recipePosition = it.recipePosition,
                                source = ProductDetailsFragmentRoute.Source.STOREFRONT_LIST,
                                isSkippedWeek = isSkippedOrDonatedWeek,
                                weekId = weekId
                            )
                        )
                    }
                ),
                analyticsActions = getAnalyticsActions(
                    uiModel.categoryTabIndicatorUiModel.categoryHandle,
                    uiModel.categoryTabIndicatorUiModel.subcategoryHandle
                ),
                categoryLabel = uiModel.categoryTabIndicatorUiModel.subcategoryHandle.orEmpty(),
                subscription = uiModel.categoryTabIndicatorUiModel.subscriptionPreset,
                subtitle = uiModel.categoryTabIndicatorUiModel.categoryHandle,
                isEnabled = LocalInteractionState.isEnabled()
            )
        }
    }

    /**
     * Splits the WeekId into its id and subscription id for the route and always marks the origin
     * as the storefront.
     */
    private fun navigateToCategory(weekId: WeekId, parentId: String, subcategoryId: String) {
        actionProcessor.execute(
            NavigateToBrowse(
                route = BrowseByCategoriesRoute.Category(
                    weekId = weekId.id,
                    subscriptionId = weekId.subscriptionId,
                    categoryId = parentId,
                    subCategoryId = subcategoryId,
                    origin = BrowseByCategoriesRoute.Origin.STOREFRONT
                )
            )
        )
    }
}
