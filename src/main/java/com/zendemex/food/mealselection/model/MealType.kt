/*
 * Kind of item an action changes; picks rule sets alongside ActionType.
 */
package com.zendemex.food.mealselection.model

enum class MealType {
    COURSE,
    ADDON,
    MODULAR_ADDON,
    NONE
}
