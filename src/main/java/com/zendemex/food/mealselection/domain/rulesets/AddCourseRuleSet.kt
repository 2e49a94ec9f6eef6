package com.zendemex.food.mealselection.domain.rulesets

import com.zendemex.food.mealselection.domain.rules.CourseBoxLimitRule
import com.zendemex.food.mealselection.domain.rules.CourseLimitRule
import com.zendemex.food.mealselection.domain.rules.SoldOutRule
import com.zendemex.food.mealselection.model.ActionType
import com.zendemex.food.mealselection.model.MealType
import com.zendemex.food.mealselection.rule.Rule
import com.zendemex.food.mealselection.ruleset.RuleSet

/**
 * Adding a course: not sold out, within its own limit and the box's meal count. Rules run in this order.
 */
class AddCourseRuleSet(
    soldOutRule: SoldOutRule,
    courseLimitRule: CourseLimitRule,
    courseBoxLimitRule: CourseBoxLimitRule
) : RuleSet() {
    override val supportedActionType: ActionType = ActionType.ADD
    override val supportedMealType: MealType = MealType.COURSE
    override val rules: List<Rule> = listOf(soldOutRule, courseLimitRule, courseBoxLimitRule)
}
