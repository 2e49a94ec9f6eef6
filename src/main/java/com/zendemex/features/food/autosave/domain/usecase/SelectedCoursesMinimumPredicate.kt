/*
 * Tests whether the selected meals contain at least minCourses courses.
 */
package com.zendemex.features.food.autosave.domain.usecase

import com.zendemex.food.autosave.api.domain.usecase.IsSelectedMinimumQuantityOfCoursesUseCaseParams
import com.zendemex.food.mealselection.model.SelectedMeal

import io.reactivex.rxjava3.functions.Function

internal class SelectedCoursesMinimumPredicate(
    private val params: IsSelectedMinimumQuantityOfCoursesUseCaseParams,
) : Function<Int, Boolean> {
    override fun apply(minCourses: Int): Boolean {
        // Only Course meals count, by quantity: quantities 1 and 2 total 3, so minCourses 3 passes
        // and 4 fails.
        val totalCoursesSelected = params.selectedMeals
            .filter { it.type == SelectedMeal.Type.Course }.sumOf { it.quantity }
        return minCourses <= totalCoursesSelected
    }
}
