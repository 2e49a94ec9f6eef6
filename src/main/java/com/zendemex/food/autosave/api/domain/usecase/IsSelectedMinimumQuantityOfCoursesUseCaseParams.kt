/*
 * Input for IsSelectedMinimumQuantityOfCoursesUseCase: the subscription and week, plus the meals
 * to check against that week's minimum.
 */
package com.zendemex.food.autosave.api.domain.usecase

import com.zendemex.food.mealselection.model.SelectedMeal

data class IsSelectedMinimumQuantityOfCoursesUseCaseParams(
    val subscriptionId: String,
    val weekId: String,
    val selectedMeals: List<SelectedMeal>
)
