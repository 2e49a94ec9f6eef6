package com.zendemex.food.mealselection.domain.rulesets

import com.zendemex.food.mealselection.domain.rules.AddonSubscriptionRequiredRule
import com.zendemex.food.mealselection.model.ActionType
import com.zendemex.food.mealselection.model.MealType
import com.zendemex.food.mealselection.rule.Rule
import com.zendemex.food.mealselection.ruleset.RuleSet

/**
 * A tap on a subscribable add-on: answered with its subscription drawer. Rules run in this order.
 */
class AddonSubscriptionRuleSet(
    addonSubscriptionRequiredRule: AddonSubscriptionRequiredRule
) : RuleSet() {
    override val supportedActionType: ActionType = ActionType.ADDON_SUBSCRIPTION
    override val supportedMealType: MealType = MealType.ADDON
    override val rules: List<Rule> = listOf(addonSubscriptionRequiredRule)
}
