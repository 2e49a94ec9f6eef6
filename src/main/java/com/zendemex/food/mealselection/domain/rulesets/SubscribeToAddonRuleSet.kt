package com.zendemex.food.mealselection.domain.rulesets

import com.zendemex.food.mealselection.domain.rules.AgeVerificationRule
import com.zendemex.food.mealselection.domain.rules.SubscribeSoldOutRule
import com.zendemex.food.mealselection.model.ActionType
import com.zendemex.food.mealselection.model.MealType
import com.zendemex.food.mealselection.rule.Rule
import com.zendemex.food.mealselection.ruleset.RuleSet

/**
 * Subscribing to an add-on: not sold out (unless already subscribed), the customer's age for a restricted one. Rules run in this order.
 */
class SubscribeToAddonRuleSet(
    subscribeSoldOutRule: SubscribeSoldOutRule,
    ageVerificationRule: AgeVerificationRule
) : RuleSet() {
    override val supportedActionType: ActionType = ActionType.SUBSCRIBE
    override val supportedMealType: MealType = MealType.ADDON
    override val rules: List<Rule> = listOf(subscribeSoldOutRule, ageVerificationRule)
}
