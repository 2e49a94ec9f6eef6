/*
 * Renders the loaded add-ons carousel by passing the category carousel model to the shared
 * AddonsCarousel and routing each of its callbacks through the ActionProcessor. A recipe tap opens
 * its details, the quantity callbacks send MealSelection actions, and the browse-all callback
 * navigates to the browse-by-categories screen and then sends a tracking event. The week is read
 * from WeekIdProvider each time a callback runs, not when the composable is built.
 */
package com.zendemex.widgets.addonscarousel.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.core.actionprocessor.api.ActionProcessor
import com.zendemex.core.actionprocessor.common.AnalyticsAction
import com.zendemex.core.actionprocessor.common.MealSelection
import com.zendemex.core.browsebycategories.widgets.analytics.CrossSellCarrouselsBrowseAllClickTrackingEvent
import com.zendemex.core.food.mealselectionfeature.api.RecipeAction
import com.zendemex.core.food.store.api.action.NavigateToBrowse
import com.zendemex.core.food.store.api.action.OpenRecipeDetails
import com.zendemex.food.analytics.Screen
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.widgetframework.api.WidgetComposable
import com.zendemex.widgets.addonscarousel.presentation.model.AddonsCarouselWidgetUiModel
import com.zendemex.widgets.analytics.StoreAnalyticsActionProvider
import com.zendemex.widgets.common.presentation.composable.AddonsCarousel

class AddonsCarouselWidgetComposable(
    private val actionProcessor: ActionProcessor,
    private val categoryBannerComposableProvider: CategoryBenefitBannerComposableProvider,
    private val storeAnalyticsActionProvider: StoreAnalyticsActionProvider,
    private val weekIdProvider: WeekIdProvider,
) : WidgetComposable<AddonsCarouselWidgetUiModel.Content> {
    /**
     * This getter has no backing field, so each read calls weekIdProvider.weekId() again.
     * Callbacks therefore use the week that is current at click time, not one captured when the
     * object was constructed.
     */
    private val weekId get() = weekIdProvider.weekId()

    @Composable
    override fun Content(uiModel: AddonsCarouselWidgetUiModel.Content) {
        // Keyed on the category handles, so a later uiModel with other handles gets a new action.
        val storeAnalyticsAction =
            remember(uiModel.categoriesCarouselUiModel.parentId, uiModel.categoriesCarouselUiModel.id) {
                // provide runs once for each distinct (parentId, id) pair. Recompositions with the
                // same pair reuse the cached action.
                storeAnalyticsActionProvider.provide(
                    uiModel.categoriesCarouselUiModel.parentId,
                    uiModel.categoriesCarouselUiModel.id,
                )
            }

        // The arguments are positional, so their order must follow the AddonsCarousel parameter
        // list: details opener, increase, decrease, add, the analytics action, then the browse-all
        // handler.
        AddonsCarousel(
            uiModel.categoriesCarouselUiModel,
            categoryBannerComposableProvider,
            { recipeId, userRating ->
                actionProcessor.execute(
                    OpenRecipeDetails(
                        recipeId,
                        userRating,
                        ProductDetailsFragmentRoute.Source.STOREFRONT_CAROUSEL,
                        uiModel.isSkippedOrDonatedWeek,
                        weekId,
                    ),
                )
            },
            { actionProcessor.execute(MealSelection(RecipeAction.IncreaseQuantity, it)) },
            { actionProcessor.execute(MealSelection(RecipeAction.DecreaseQuantity, it)) },
            { actionProcessor.execute(MealSelection(RecipeAction.Add, it)) },
            storeAnalyticsAction,
            { categoryId, subcategoryId ->
                navigateToCategory(weekId, categoryId, subcategoryId)
                // This runs after the navigation action has been executed. It reports weekId.id
                // together with the tapped category and subcategory, under the STOREFRONT screen.
                actionProcessor.execute(
                    AnalyticsAction(
                        CrossSellCarrouselsBrowseAllClickTrackingEvent(
                            weekId.id,
                            categoryId,
                            subcategoryId,
                            Screen.STOREFRONT,
                        ),
                    ),
                )
            },
        )
    }

    /**
     * Builds a Category route from the week's id and subscriptionId plus the chosen category and
     * subcategory, tagged with the STOREFRONT origin. It then sends the route through
     * ActionProcessor wrapped in NavigateToBrowse.
     */
    private fun navigateToCategory(
        weekId: WeekId,
        categoryId: String,
        subcategoryId: String,
    ) {
        actionProcessor.execute(
            NavigateToBrowse(
                BrowseByCategoriesRoute.Category(
                    weekId = weekId.id,
                    subscriptionId = weekId.subscriptionId,
                    categoryId = categoryId,
                    subCategoryId = subcategoryId,
                    origin = BrowseByCategoriesRoute.Origin.STOREFRONT,
                ),
            ),
        )
    }
}
