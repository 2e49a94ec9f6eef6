package com.zendemex.features.food.mealcompletion.analytics

import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.food.menu.api.WeekId

/**
 * The meal completion drawer of [weekId] closed by the customer.
 */
data class OrderFinalisedConfirmationDrawerCloseEventKey(
    val weekId: WeekId,
    val planId: String,
    val screenName: String,
    val isLoyaltyFreeShippingEnabled: Boolean,
) : FoodEventKey {
    override val eventName: String
        get() = "OrderFinalised_ConfirmationDrawerClose"
}
