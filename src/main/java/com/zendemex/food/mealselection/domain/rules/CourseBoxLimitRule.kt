/*
 * Checks that adding one meal keeps the number of selected courses within the largest box size
 * allowed for the week and subscription. The maximum size and the menu are fetched together, and
 * the menu decides which selected meals count as courses.
 */
package com.zendemex.food.mealselection.domain.rules

import com.zendemex.domain.delivery.GetMaxMealSizeUseCase
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.food.mealselection.domain.RuleState
import com.zendemex.food.mealselection.model.RuleParams
import com.zendemex.food.mealselection.model.SelectedMeal
import com.zendemex.food.mealselection.model.SelectionError
import com.zendemex.food.mealselection.rule.Rule
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Single

/**
 * Checks max meal size for the box.
 */
class CourseBoxLimitRule(
    private val getMaxMealSizeUseCase: GetMaxMealSizeUseCase,
    private val getMenuUseCase: GetMenuUseCase
) : Rule {

    override fun check(params: RuleParams): Single<RuleState> {
        return Single.zip(
            getMaxMealSizeUseCase.get(WeekId(params.weekId, params.subscriptionId)),
            getMenuUseCase.observe(GetMenuUseCase.Params(params.subscriptionId, params.weekId, false)).firstOrError()
        ) { maxMealSize, menu ->
            val selectedCount = params.currentSelectedMeals.filter { it.isCourse(menu) }.sumOf { it.quantity }.plus(1)
            // The count includes one extra for the meal being added, and reaching the maximum
            // exactly is allowed. Example: a maximum of 3 with two courses of quantity 1 gives 3,
            // which passes, while a third course gives 4 and fails.
            if (selectedCount <= maxMealSize) {
                RuleState.Success(params.currentSelectedMeals, params.recipeId)
            } else {
                RuleState.Error(SelectionError.CourseBoxLimit(params.recipeId))
            }
        }
    }

    /**
     * Only meals whose recipe id matches a course in the menu are counted; addons and recipes not
     * on the menu are not.
     */
    private fun SelectedMeal.isCourse(menu: Menu): Boolean {
        return menu.meals.courses.firstOrNull { it.recipe.id == recipeId } != null
    }
}
