/*
 * Groups the callbacks a store browsing screen calls for swipes, reaching the end of a scroll,
 * category clicks, adding meals, quantity changes and confirming an order. Every callback defaults
 * to a no-op, so callers set only the handlers they need.
 */
package com.zendemex.core.browsebycategories.widgets.categoriescarousel.model

import com.zendemex.core.productfooter.api.ui.analytics.key.QuantityChangeAction
import com.zendemex.food.analytics.FoodItemType
import com.zendemex.food.analytics.FoodItemUiElement

/**
 * Because this is a data class, equality compares the lambda instances, so two instances built
 * with separate lambdas are not equal.
 */
data class StoreAnalyticsAction(
    val onSwipeParentCategory: () -> Unit = {},
    val onSwipeSubCategory: () -> Unit = {},
    val onSwipeCrossSellingCarousel: (categoryId: String, categoryName: String) -> Unit = { _, _ -> },
    val onScrolledToEnd: () -> Unit = {},
    val onParentCategoryClick: (BrowseClickActionInfo) -> Unit = {},
    val onSubCategoryClick: (BrowseClickActionInfo) -> Unit = {},
    val onAddMealButtonClicked: (
        position: Int,
        mealId: String,
        uiElement: FoodItemUiElement,
        foodType: FoodItemType
    ) -> Unit = { _, _, _, _ -> },
    val onChangeQuantityClicked: (
        position: Int,
        mealId: String,
        uiElement: FoodItemUiElement,
        action: QuantityChangeAction,
        foodType: FoodItemType,
        isExtra: Boolean
    ) -> Unit = { _, _, _, _, _, _ -> },
    val onConfirmOrderClick: (stores: List<ConfirmOrderInfo>) -> Unit = {}
)
