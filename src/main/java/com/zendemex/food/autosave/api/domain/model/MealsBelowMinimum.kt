/*
 * Result of a minimum check: either No, or Yes with the number of missing meals.
 */
package com.zendemex.food.autosave.api.domain.model

sealed class MealsBelowMinimum {
    data object No : MealsBelowMinimum()
    data class Yes(
        val numberOfMissingMeals: Int,
    ) : MealsBelowMinimum()
}
