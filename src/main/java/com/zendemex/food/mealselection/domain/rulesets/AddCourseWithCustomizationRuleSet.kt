package com.zendemex.food.mealselection.domain.rulesets

import com.zendemex.food.mealselection.domain.rules.CourseBoxLimitRule
import com.zendemex.food.mealselection.domain.rules.CourseLimitRule
import com.zendemex.food.mealselection.domain.rules.CustomizationRule
import com.zendemex.food.mealselection.domain.rules.SoldOutRule
import com.zendemex.food.mealselection.model.ActionType
import com.zendemex.food.mealselection.model.MealType
import com.zendemex.food.mealselection.rule.Rule
import com.zendemex.food.mealselection.ruleset.RuleSet

/**
 * Adding a course that may need its customization drawer first, then the checks of any course add. Rules run in this order.
 */
class AddCourseWithCustomizationRuleSet(
    customizationRule: CustomizationRule,
    soldOutRule: SoldOutRule,
    courseLimitRule: CourseLimitRule,
    courseBoxLimitRule: CourseBoxLimitRule
) : RuleSet() {
    override val supportedActionType: ActionType = ActionType.ADD_WITH_CUSTOMIZATION
    override val supportedMealType: MealType = MealType.COURSE
    override val rules: List<Rule> = listOf(customizationRule, soldOutRule, courseLimitRule, courseBoxLimitRule)
}
