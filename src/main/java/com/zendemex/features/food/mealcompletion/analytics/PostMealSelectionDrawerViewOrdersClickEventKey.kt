package com.zendemex.features.food.mealcompletion.analytics

import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.food.menu.api.WeekId

/**
 * The meal completion drawer's orders button tapped for [weekId].
 */
data class PostMealSelectionDrawerViewOrdersClickEventKey(
    val weekId: WeekId,
    val screenName: String,
) : FoodEventKey {
    override val eventName: String
        get() = "PostMealSelectionDrawer_ViewOrdersClick"
}
