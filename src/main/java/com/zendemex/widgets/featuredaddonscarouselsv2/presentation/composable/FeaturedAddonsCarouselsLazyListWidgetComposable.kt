/*
 * Renders the content state of the featured add-ons carousels widget as lazy-list items, one
 * add-ons carousel per entry, each followed by a small spacer. Each item gets an analytics action
 * from the store analytics provider. The carousel's callbacks become actions sent to the action
 * processor: opening recipe details, meal selection changes, and a browse-category navigation plus
 * a tracking event for see-all. The current week id is read from the week id provider when a
 * callback fires, not when the items are built.
 */
package com.zendemex.widgets.featuredaddonscarouselsv2.presentation.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.core.actionprocessor.api.ActionProcessor
import com.zendemex.core.actionprocessor.common.AnalyticsAction
import com.zendemex.core.actionprocessor.common.MealSelection
import com.zendemex.core.browsebycategories.widgets.analytics.CrossSellCarrouselsBrowseAllClickTrackingEvent
import com.zendemex.core.food.mealselectionfeature.api.RecipeAction
import com.zendemex.core.food.store.api.action.NavigateToBrowse
import com.zendemex.core.food.store.api.action.OpenRecipeDetails
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.food.analytics.Screen
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.widgetframework.api.LazyListWidgetComposable
import com.zendemex.widgets.analytics.StoreAnalyticsActionProvider
import com.zendemex.widgets.common.presentation.composable.AddonsCarousel
import com.zendemex.widgets.featuredaddonscarouselsv2.presentation.FeaturedAddonsCarouselsWidgetUiModel

/**
 * Holds the collaborators that the item lambdas capture; the week id provider is only reached
 * through the weekId getter.
 */
public class FeaturedAddonsCarouselsLazyListWidgetComposable(
    internal val actionProcessor: ActionProcessor,
    internal val categoryBannerComposableProvider: CategoryBenefitBannerComposableProvider,
    internal val storeAnalyticsActionProvider: StoreAnalyticsActionProvider,
    private val weekIdProvider: WeekIdProvider
) : LazyListWidgetComposable<FeaturedAddonsCarouselsWidgetUiModel.Content> {

    /**
     * The widget framework calls this inside a LazyListScope; id is the widget's id and is used
     * only to build item keys.
     */
    override fun LazyListScope.content(
        id: Int,
        uiModel: FeaturedAddonsCarouselsWidgetUiModel.Content
    ) {
        // A null carousel list emits no items at all, not even a spacer. Keys join the widget id
        // and the carousel id with a space, so widget 3 with carousel "snacks" yields "3 snacks".
        // This keeps keys distinct across widgets in one list, while two carousels with the same
        // id in one widget would give duplicate keys, which LazyList rejects.
        uiModel.featuredAddonsCarousels?.let { carousels ->
            itemsIndexed(
                items = carousels,
                key = { _, carousel -> "$id ${carousel.id}" },
            ) { _, carousel ->
                val storeAnalyticsAction = remember {
                    // Wrapped in remember without keys, so the provider runs once when the item
                    // enters composition and the same action is reused on recomposition.
                    storeAnalyticsActionProvider.provide(
                        category = carousel.parentId,
                        subCategory = carousel.id
                    )
                }
                AddonsCarousel(
                    model = carousel,
                    categoryBannerComposableProvider = categoryBannerComposableProvider,
                    onItemClick = { recipeId, position ->
                        actionProcessor.execute(
                            OpenRecipeDetails(
                                recipeId = recipeId,
                                recipePosition = position,
                                source = ProductDetailsFragmentRoute.Source.STOREFRONT_CAROUSEL,
                                isSkippedWeek = uiModel.isSkippedWeek,
                                weekId = weekId,
                            )
                        )
                    },
                    onSubcategoryClick = { recipe ->
                        actionProcessor.execute(MealSelection(RecipeAction.IncreaseQuantity, recipe))
                    },
                    onSubcategoryImpression = { recipe ->
                        actionProcessor.execute(MealSelection(RecipeAction.DecreaseQuantity, recipe))
                    },
                    onSubcategoryAnalytics = { recipe ->
                        actionProcessor.execute(MealSelection(RecipeAction.Add, recipe))
                    },
                    action = storeAnalyticsAction,
                    onSeeAllClick = { category, subCategory ->
                        navigateToCategory(weekId, category, subCategory)
                        actionProcessor.execute(
                            AnalyticsAction(
                                CrossSellCarrouselsBrowseAllClickTrackingEvent(
                                    weekId = weekId.id,
                                    parentCategoryLabel = category,
                                    subCategoryLabel = subCategory,
                                    screen = Screen.STOREFRONT
                                )
                            )
                        )
                    },
                )
                // The spacer follows every carousel, including the last one.
                Spacer(Modifier.height(ZestSpacing.small_2))
            }
        }
    }

    /**
     * A getter, not a stored value: each read calls the provider again, so the see-all handler
     * queries it twice, once for navigation and once for the tracking event.
     */
    private val weekId get() = weekIdProvider.weekId()

    /**
     * Takes the week id as a parameter and sends a browse navigation to the given category and
     * subcategory, with storefront as the origin.
     */
    private fun navigateToCategory(
        weekId: WeekId,
        category: String,
        subCategory: String
    ) {
        // The week id and the subscription id in the route both come from the same WeekId value.
        actionProcessor.execute(
            NavigateToBrowse(
                route = BrowseByCategoriesRoute.Category(
                    weekId = weekId.id,
                    subscriptionId = weekId.subscriptionId,
                    categoryId = category,
                    origin = BrowseByCategoriesRoute.Origin.STOREFRONT,
                    subCategoryId = subCategory
                )
            )
        )
    }
}
