package com.zendemex.features.food.mealcompletion.ui.view

import com.zendemex.design.component.button.ButtonTestTags

/**
 * Test tags of the meal completion drawer's buttons.
 */
object MealCompletionScreenTestTags {
    val BROWSE_BUTTON_TAG = ButtonTestTags("MEAL_COMPLETION_DRAWER_BROWSE_BUTTON")
    val ORDERS_BUTTON_TAG = ButtonTestTags("MEAL_COMPLETION_DRAWER_ORDERS_BUTTON")
}
