/*
 * Supplies the meal-choice step that food analytics events report.
 */
package com.zendemex.food.analytics.provider

import com.zendemex.food.analytics.MealStep

interface MealStepProvider {
    fun get(): MealStep
}
