/*
 * Turns storefront browsing and meal interactions into tracking events. The provider hands out a
 * StoreAnalyticsAction whose callbacks each wrap an event in AnalyticsAction or
 * FoodAnalyticsAction and pass it to ActionProcessor.execute. The week comes from WeekIdProvider
 * each time an event is built, so a callback fired later reports the week current at that moment.
 * Category and subCategory are fixed when provide is called and travel only with the add-meal and
 * quantity-change events.
 */
package com.zendemex.widgets.analytics

import com.zendemex.core.actionprocessor.api.ActionProcessor
import com.zendemex.core.actionprocessor.common.AnalyticsAction
import com.zendemex.core.browsebycategories.widgets.analytics.CrossSellingCarouselSwipeTrackingEvent
import com.zendemex.core.browsebycategories.widgets.analytics.ParentCategoryPageTrackingClickEvent
import com.zendemex.core.browsebycategories.widgets.analytics.ParentCategorySwipeTrackingEvent
import com.zendemex.core.browsebycategories.widgets.analytics.SubCategoryPageTrackingClickEvent
import com.zendemex.core.browsebycategories.widgets.analytics.SubCategorySwipeTrackingEvent
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.food.store.api.action.FoodAnalyticsAction
import com.zendemex.core.productfooter.api.ui.analytics.key.FoodItemChangeQuantityEventKey
import com.zendemex.core.productfooter.api.ui.analytics.key.FoodItemSelectEventKey
import com.zendemex.core.productfooter.api.ui.analytics.key.QuantityChangeAction
import com.zendemex.food.analytics.FoodItemType
import com.zendemex.food.analytics.FoodItemUiElement
import com.zendemex.food.analytics.MealStep
import com.zendemex.food.analytics.Screen
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider

class DefaultStoreAnalyticsActionProvider(
    private val actionProcessor: ActionProcessor,
    private val weekIdProvider: WeekIdProvider,
) : StoreAnalyticsActionProvider {
    /**
     * A getter with no backing field, so every read calls weekIdProvider.weekId() anew instead of
     * caching the value from construction.
     */
    private val weekId: WeekId get() = weekIdProvider.weekId()

    /**
     * Each call returns a fresh set of closures bound to the given category and subCategory. Swipe
     * events get only the week's id string, while the two click events get the whole WeekId. The
     * parent-category events carry no Screen, and the other five callbacks tag STOREFRONT. Null
     * category or subCategory is passed through unchanged.
     */
    override fun provide(category: String?, subCategory: String?): StoreAnalyticsAction =
        StoreAnalyticsAction(
            onSwipeParentCategory = {
                actionProcessor.execute(AnalyticsAction(ParentCategorySwipeTrackingEvent(weekId.id)))
            },
            onSwipeSubCategory = {
                actionProcessor.execute(
                    AnalyticsAction(SubCategorySwipeTrackingEvent(weekId.id, Screen.STOREFRONT)),
                )
            },
            onSwipeCrossSellingCarousel = { categoryId, subCategoryId ->
                actionProcessor.execute(
                    AnalyticsAction(
                        CrossSellingCarouselSwipeTrackingEvent(
                            weekId.id,
                            categoryId,
                            subCategoryId,
                            Screen.STOREFRONT,
                        ),
                    ),
                )
            },
            onParentCategoryClick = {
                actionProcessor.execute(
                    AnalyticsAction(ParentCategoryPageTrackingClickEvent(weekId, it)),
                )
            },
            onSubCategoryClick = {
                actionProcessor.execute(
                    AnalyticsAction(SubCategoryPageTrackingClickEvent(weekId, it, Screen.STOREFRONT)),
                )
            },
            onAddMealButtonClicked = { recipeUiPosition, recipeId, foodItemUiElement, foodItemType ->
                actionProcessor.execute(
                    foodItemSelectAnalyticAction(
                        recipeId = recipeId,
                        recipeUiPosition = recipeUiPosition,
                        foodItemUiElement = foodItemUiElement,
                        category = category,
                        subCategory = subCategory,
                        foodItemType = foodItemType,
                    ),
                )
            },
            onChangeQuantityClicked = {
                    recipeUiPosition,
                    recipeId,
                    foodItemUiElement: FoodItemUiElement,
                    quantityChangeAction,
                    foodItemType,
                    _,
                ->
                foodItemQuantityChangeAction(
                    recipeId = recipeId,
                    recipeUiPosition = recipeUiPosition,
                    foodItemUiElement = foodItemUiElement,
                    foodItemType = foodItemType,
                    quantityChangeAction = quantityChangeAction,
                    category = category,
                    subCategory = subCategory,
                )
            },
        )

    /**
     * Builds the quantity-change event and executes it at once, returning whatever execute
     * returns. It reads weekId twice, once for the id and once for subscriptionId, and each read
     * queries the provider.
     */
    private fun foodItemQuantityChangeAction(
        recipeId: String,
        recipeUiPosition: Int,
        foodItemUiElement: FoodItemUiElement,
        foodItemType: FoodItemType,
        quantityChangeAction: QuantityChangeAction,
        category: String?,
        subCategory: String?,
    ) = actionProcessor.execute(
        FoodAnalyticsAction(
            key = FoodItemChangeQuantityEventKey(
                screen = Screen.STOREFRONT,
                weekId = weekId.id,
                recipeId = recipeId,
                subscriptionId = weekId.subscriptionId,
                foodItemUiElement = foodItemUiElement,
                quantityChangeAction = quantityChangeAction,
                recipePosition = recipeUiPosition,
                foodItemType = foodItemType,
                category = category,
                subCategory = subCategory,
            ),
        ),
    )

    /**
     * Only builds the action, and the caller must execute it. searchQuery is always null and
     * mealstep is always MealStep.UNKNOWN for these storefront selections.
     */
    private fun foodItemSelectAnalyticAction(
        recipeId: String,
        recipeUiPosition: Int,
        foodItemUiElement: FoodItemUiElement,
        category: String?,
        subCategory: String?,
        foodItemType: FoodItemType,
    ) = FoodAnalyticsAction(
        key = FoodItemSelectEventKey(
            screen = Screen.STOREFRONT,
            weekId = weekId.id,
            recipeId = recipeId,
            recipePosition = recipeUiPosition,
            foodItemUiElement = foodItemUiElement,
            category = category,
            subcategory = subCategory,
            searchQuery = null,
            mealstep = MealStep.UNKNOWN,
            foodItemType = foodItemType,
        ),
    )
}
