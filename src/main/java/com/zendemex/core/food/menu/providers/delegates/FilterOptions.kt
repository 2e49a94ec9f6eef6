/*
 * Combines the three filters; the default values let every menu item through.
 */
package com.zendemex.core.food.menu.providers.delegates

data class FilterOptions(
    val selected: SelectionFilter = SelectionFilter.All,
    val foodItem: FoodItemFilter = FoodItemFilter.Combo,
    val category: CategoryFilter = CategoryFilter.All
)
