package com.zendemex.food.analytics

/**
 * The step of the meal choice an event happened in.
 */
enum class MealStep(val label: String) {
    UNKNOWN("unknown"),
    MEAL_SELECTION("meal_selection"),
    ADDON_SELECTION("addon_selection"),
    CHECKOUT("checkout")
}
