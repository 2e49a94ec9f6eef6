package com.zendemex.food.mealselection.model

/**
 * Direction of an add-on quantity change.
 */
enum class SelectionType {
    INCREASE,
    DECREASE
}
