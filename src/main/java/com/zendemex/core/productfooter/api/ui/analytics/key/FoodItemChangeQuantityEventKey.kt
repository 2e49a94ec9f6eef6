package com.zendemex.core.productfooter.api.ui.analytics.key

import com.zendemex.food.analytics.FoodItemType
import com.zendemex.food.analytics.FoodItemUiElement
import com.zendemex.food.analytics.Screen
import com.zendemex.food.analytics.key.FoodEventKey

/** The customer changed the quantity of the food item [recipeId], shown at [recipePosition] of [screen]. */
data class FoodItemChangeQuantityEventKey(
    val screen: Screen,
    val weekId: String,
    val recipeId: String,
    val subscriptionId: String,
    val foodItemUiElement: FoodItemUiElement,
    val quantityChangeAction: QuantityChangeAction,
    val recipePosition: Int,
    val category: String?,
    val subCategory: String?,
    val foodItemType: FoodItemType,
) : FoodEventKey {
    override val eventName: String = "FoodItem_ChangeQuantity"
}
