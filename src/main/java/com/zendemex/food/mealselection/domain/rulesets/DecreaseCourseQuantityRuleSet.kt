package com.zendemex.food.mealselection.domain.rulesets

import com.zendemex.food.mealselection.domain.rules.SoldOutRule
import com.zendemex.food.mealselection.model.ActionType
import com.zendemex.food.mealselection.model.MealType
import com.zendemex.food.mealselection.rule.Rule
import com.zendemex.food.mealselection.ruleset.RuleSet

/**
 * One less of a course: a sold-out course asks first (it can not be chosen again). Rules run in this order.
 */
class DecreaseCourseQuantityRuleSet(
    soldOutRemovalRule: SoldOutRule
) : RuleSet() {
    override val supportedActionType: ActionType = ActionType.DECREASE_QUANTITY
    override val supportedMealType: MealType = MealType.COURSE
    override val rules: List<Rule> = listOf(soldOutRemovalRule)
}
