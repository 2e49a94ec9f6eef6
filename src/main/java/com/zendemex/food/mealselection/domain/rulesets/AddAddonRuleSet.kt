package com.zendemex.food.mealselection.domain.rulesets

import com.zendemex.food.mealselection.domain.rules.AddonBoxLimitRule
import com.zendemex.food.mealselection.domain.rules.AddonLimitRule
import com.zendemex.food.mealselection.domain.rules.AddonTypeLimitRule
import com.zendemex.food.mealselection.domain.rules.AgeVerificationRule
import com.zendemex.food.mealselection.domain.rules.LockedRule
import com.zendemex.food.mealselection.domain.rules.SoldOutRule
import com.zendemex.food.mealselection.model.ActionType
import com.zendemex.food.mealselection.model.MealType
import com.zendemex.food.mealselection.rule.Rule
import com.zendemex.food.mealselection.ruleset.RuleSet

/**
 * Adding an add-on: not sold out or locked, the customer's age for a restricted one, within its own, its group's and all add-ons' limits. Rules run in this order.
 */
class AddAddonRuleSet(
    soldOutRule: SoldOutRule,
    lockedRule: LockedRule,
    ageVerificationRule: AgeVerificationRule,
    addonLimitRule: AddonLimitRule,
    addonTypeLimitRule: AddonTypeLimitRule,
    addonBoxLimitRule: AddonBoxLimitRule
) : RuleSet() {
    override val supportedActionType: ActionType = ActionType.ADD
    override val supportedMealType: MealType = MealType.ADDON
    override val rules: List<Rule> = listOf(soldOutRule, lockedRule, ageVerificationRule, addonLimitRule, addonTypeLimitRule, addonBoxLimitRule)
}
