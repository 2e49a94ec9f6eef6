package com.zendemex.food.analytics

/**
 * Kind of a food item in analytics.
 */
enum class FoodItemType(val label: String) {
    UNKNOWN("unknown"),
    COURSE("course"),
    ADDON("addon"),
    MARKET("market"),
    MEALKIT("mealkit")
}
