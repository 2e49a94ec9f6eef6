package com.zendemex.food.mealselection.domain.rulesets

import com.zendemex.food.mealselection.domain.rules.AddonBoxLimitRule
import com.zendemex.food.mealselection.domain.rules.AddonLimitRule
import com.zendemex.food.mealselection.domain.rules.AddonTypeLimitRule
import com.zendemex.food.mealselection.domain.rules.SoldOutRule
import com.zendemex.food.mealselection.model.ActionType
import com.zendemex.food.mealselection.model.MealType
import com.zendemex.food.mealselection.rule.Rule
import com.zendemex.food.mealselection.ruleset.RuleSet

/**
 * More of a chosen add-on: not sold out, within its own, its group's and all add-ons' limits. Rules run in this order.
 */
class IncreaseAddonQuantityRuleSet(
    soldOutRule: SoldOutRule,
    addonLimitRule: AddonLimitRule,
    addonTypeLimitRule: AddonTypeLimitRule,
    addonBoxLimitRule: AddonBoxLimitRule
) : RuleSet() {
    override val supportedActionType: ActionType = ActionType.INCREASE_QUANTITY
    override val supportedMealType: MealType = MealType.ADDON
    override val rules: List<Rule> = listOf(soldOutRule, addonLimitRule, addonTypeLimitRule, addonBoxLimitRule)
}
