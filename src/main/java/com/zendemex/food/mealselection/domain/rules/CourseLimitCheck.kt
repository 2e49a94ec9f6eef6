package com.zendemex.food.mealselection.domain.rules

import com.zendemex.domain.menu.model.CourseSelection
import com.zendemex.domain.menu.model.Menu
import com.zendemex.food.mealselection.domain.RuleState
import com.zendemex.food.mealselection.model.RuleParams
import com.zendemex.food.mealselection.model.SelectionError
import io.reactivex.rxjava3.functions.Function

/**
 * Rule function to check for course-specific limit.
 * If the course has a limit, we also need to ensure we don't go over this limit when adding new items.
 */
internal class CourseLimitCheck(
    private val params: RuleParams
) : Function<Menu, RuleState> {

    override fun apply(menu: Menu): RuleState {
        // The first course whose recipe id matches is used. If none matches, the selection is null
        // and the else branch returns RequiredInfoNull.
        val selectedCourse = menu.meals.courses.find { it.recipe.id == params.recipeId }

        // Any selection that is neither Limited nor Unlimited, including null, is reported as
        // missing info rather than allowed.
        return when (val selection = selectedCourse?.selection) {
            is CourseSelection.Limited -> {
                val limit = selection.limit
                val alreadySelected = params.currentSelectedMeals.find { it.recipeId == params.recipeId }
                // A recipe not yet in the selection counts as 0. With limit 2 and 2 already
                // selected, 3 > 2 blocks the add. With limit 1 and none selected, 1 > 1 is false,
                // so the add goes through.
                val newQuantity = (alreadySelected?.quantity ?: 0) + 1
                val shouldBlockAdd = newQuantity > limit

                if (shouldBlockAdd) {
                    RuleState.Error(SelectionError.CourseLimit(params.recipeId))
                } else {
                    RuleState.Success(
                        params.currentSelectedMeals, // Return the original list
                        params.recipeId
                    )
                }
            }

            // Unlimited courses should always be allowed
            is CourseSelection.Unlimited ->
                RuleState.Success(params.currentSelectedMeals, params.recipeId)

            else -> RuleState.Error(SelectionError.RequiredInfoNull)
        }
    }
}
