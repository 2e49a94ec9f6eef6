/*
 * Picks the rule set for an action and meal type from the eleven injected rule sets, falling back
 * to EmptyRuleSet when none match. The constructor puts every argument into a fixed list. Each
 * lookup filters that list by supported action type, then takes the first entry with the matching
 * meal type.
 */
package com.zendemex.food.mealselection.domain.rulesets

import com.zendemex.food.mealselection.model.ActionType
import com.zendemex.food.mealselection.model.MealType
import com.zendemex.food.mealselection.ruleset.RuleSet
import com.zendemex.food.mealselection.ruleset.RuleSetProvider

/**
 * Default rule set provider implementation.
 * Returns the corresponding rule set defined by client.
 */
class DefaultRuleSetProvider(
    addCourseRuleSet: AddCourseRuleSet,
    addCourseWithCustomizationRuleSet: AddCourseWithCustomizationRuleSet,
    addAddonRuleSet: AddAddonRuleSet,
    increaseCourseQuantityRuleSet: IncreaseCourseQuantityRuleSet,
    decreaseCourseQuantityRuleSet: DecreaseCourseQuantityRuleSet,
    increaseAddonQuantityRuleSet: IncreaseAddonQuantityRuleSet,
    decreaseAddonQuantityRuleSet: DecreaseAddonQuantityRuleSet,
    subscribeToAddonRuleSet: SubscribeToAddonRuleSet,
    unpairAddonRuleSet: UnpairAddonRuleSet,
    addonSubscriptionRuleSet: AddonSubscriptionRuleSet,
    pauseOrUnsubscribeAddonRuleSet: PauseOrUnsubscribeAddonRuleSet
) : RuleSetProvider {
    /**
     * When two rule sets share both the action and the meal type, list order decides which one is
     * returned, since get takes the first match.
     */
    private val ruleSets: List<RuleSet> = listOf(
        addCourseRuleSet,
        addCourseWithCustomizationRuleSet,
        addAddonRuleSet,
        increaseCourseQuantityRuleSet,
        decreaseCourseQuantityRuleSet,
        increaseAddonQuantityRuleSet,
        decreaseAddonQuantityRuleSet,
        subscribeToAddonRuleSet,
        unpairAddonRuleSet,
        addonSubscriptionRuleSet,
        pauseOrUnsubscribeAddonRuleSet
    )

    /**
     * For example, an action that no rule set supports leaves the filtered list empty, and the
     * call returns EmptyRuleSet.
     */
    override fun get(action: ActionType, mealType: MealType): RuleSet =
        ruleSets
            .filter { action == it.supportedActionType }
            .firstOrNull { mealType == it.supportedMealType }
            ?: EmptyRuleSet
}
