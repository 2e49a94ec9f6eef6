package com.zendemex.food.mealselection.ruleset

import com.zendemex.food.mealselection.model.ActionType
import com.zendemex.food.mealselection.model.MealType

/**
 * The rules that check an action of [ActionType] on an item of [MealType].
 */
interface RuleSetProvider {
    fun get(action: ActionType, mealType: MealType): RuleSet
}
