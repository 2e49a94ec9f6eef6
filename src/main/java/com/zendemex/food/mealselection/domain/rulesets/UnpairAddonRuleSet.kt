package com.zendemex.food.mealselection.domain.rulesets

import com.zendemex.food.mealselection.domain.rules.PairingSoldOutRule
import com.zendemex.food.mealselection.model.ActionType
import com.zendemex.food.mealselection.model.MealType
import com.zendemex.food.mealselection.rule.Rule
import com.zendemex.food.mealselection.ruleset.RuleSet

/**
 * Unpairing an add-on from a course: a sold-out one asks first. Rules run in this order.
 */
class UnpairAddonRuleSet(
    pairingSoldOutRule: PairingSoldOutRule
) : RuleSet() {
    override val supportedActionType: ActionType = ActionType.UNPAIR_ADDON
    override val supportedMealType: MealType = MealType.MODULAR_ADDON
    override val rules: List<Rule> = listOf(pairingSoldOutRule)
}
