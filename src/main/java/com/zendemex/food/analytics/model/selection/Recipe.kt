/*
 * One chosen recipe for analytics: its id, quantity and item type.
 */
package com.zendemex.food.analytics.model.selection

import com.zendemex.food.analytics.FoodItemType

data class Recipe(
    val id: String,
    val quantity: Int,
    val foodItemType: FoodItemType
)
