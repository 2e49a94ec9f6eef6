package com.zendemex.core.productfooter.api.ui.analytics.key

import com.zendemex.food.analytics.FoodItemType
import com.zendemex.food.analytics.FoodItemUiElement
import com.zendemex.food.analytics.MealStep
import com.zendemex.food.analytics.Screen
import com.zendemex.food.analytics.key.FoodEventKey

/** The customer added the food item [recipeId], shown at [recipePosition] of [screen], to the week [weekId]. */
data class FoodItemSelectEventKey(
    val screen: Screen,
    val weekId: String,
    val recipeId: String,
    val recipePosition: Int,
    val foodItemUiElement: FoodItemUiElement,
    val category: String?,
    val subcategory: String?,
    val searchQuery: String?,
    val mealstep: MealStep,
    val foodItemType: FoodItemType,
) : FoodEventKey {
    override val eventName: String = "FoodItem_Select"
}
