package com.zendemex.food.analytics

/** Where on a screen a food item was acted on, for analytics. */
enum class FoodItemUiElement {
    FROM_CAROUSEL,
    FROM_ITEMS_LIST,
}
