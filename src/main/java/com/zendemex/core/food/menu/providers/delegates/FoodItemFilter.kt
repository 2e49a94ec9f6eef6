/*
 * Chooses which kind of food item passes; Combo lets every item through.
 */
package com.zendemex.core.food.menu.providers.delegates

sealed interface FoodItemFilter {
    data object Combo : FoodItemFilter

    data object Course : FoodItemFilter

    data object Addon : FoodItemFilter
}
