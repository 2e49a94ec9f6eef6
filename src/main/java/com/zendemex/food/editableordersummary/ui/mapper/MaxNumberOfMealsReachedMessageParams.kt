/*
 * Carries the meal count and box maximum to MaxNumberOfMealsReachedMessageProvider.
 */
package com.zendemex.food.editableordersummary.ui.mapper

data class MaxNumberOfMealsReachedMessageParams(
    val selectedNumberOfMeals: Int,
    val maxNumberOfMeals: Int
)
