package com.zendemex.core.browsebycategories.widgets.analytics

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.ConfirmOrderInfo
import com.zendemex.food.analytics.MealStep
import com.zendemex.food.analytics.Screen
import com.zendemex.food.menu.api.WeekId

/** The customer confirmed the order: its items at the meal step [mealStep]. */
class OnConfirmOrderTrackingEvent(weekId: WeekId, confirmOrder: List<ConfirmOrderInfo>, screen: Screen, mealStep: MealStep) :
    BrowseByCategoriesTrackingEvent(
        screen.label,
        "Browse_ConfirmOrder_Click",
        weekId.id,
        mapOf(
            "subscription_id" to weekId.subscriptionId,
            "meal_step" to mealStep.label,
            "items" to confirmOrder.joinToString(",") { "${it.menuItemType}:${it.recipeId}:${it.quantity}" },
        ),
    )
