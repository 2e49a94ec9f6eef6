package com.zendemex.food.mealselection.domain.rulesets

import com.zendemex.food.mealselection.model.ActionType
import com.zendemex.food.mealselection.model.MealType
import com.zendemex.food.mealselection.rule.Rule
import com.zendemex.food.mealselection.ruleset.RuleSet

/**
 * No rules: an action without a rule set of its own always goes ahead.
 */
object EmptyRuleSet : RuleSet() {
    override val supportedActionType: ActionType = ActionType.NONE
    override val supportedMealType: MealType = MealType.NONE
    override val rules: List<Rule> = emptyList()
}
