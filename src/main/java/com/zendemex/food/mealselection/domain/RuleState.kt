package com.zendemex.food.mealselection.domain

import com.zendemex.food.mealselection.model.SelectedMeal
import com.zendemex.food.mealselection.model.SelectionError

/**
 * Outcome of a rule: the change may go ahead ([Success], with the selection it was checked against)
 * or is refused ([Error]).
 */
sealed class RuleState {
    data class Success(val list: List<SelectedMeal>, val recipeId: String) : RuleState()
    data class Error(val selectionError: SelectionError) : RuleState()
}
