package com.zendemex.food.mealselection.domain.rulesets

import com.zendemex.food.mealselection.domain.rules.SoldOutRule
import com.zendemex.food.mealselection.model.ActionType
import com.zendemex.food.mealselection.model.MealType
import com.zendemex.food.mealselection.rule.Rule
import com.zendemex.food.mealselection.ruleset.RuleSet

/**
 * Less of an add-on: a sold-out add-on asks first. Rules run in this order.
 */
class DecreaseAddonQuantityRuleSet(
    soldOutRemovalRule: SoldOutRule
) : RuleSet() {
    override val supportedActionType: ActionType = ActionType.DECREASE_QUANTITY
    override val supportedMealType: MealType = MealType.ADDON
    override val rules: List<Rule> = listOf(soldOutRemovalRule)
}
