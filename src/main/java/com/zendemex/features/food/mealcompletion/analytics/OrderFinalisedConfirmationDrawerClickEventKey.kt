package com.zendemex.features.food.mealcompletion.analytics

import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.food.menu.api.WeekId

/**
 * A tap in the meal completion drawer of [weekId]; [nextWeekId] is the week its main button opens.
 */
data class OrderFinalisedConfirmationDrawerClickEventKey(
    val weekId: WeekId,
    val nextWeekId: WeekId?,
    val planId: String,
    val screenName: String,
    val clickType: ClickType,
    val isLoyaltyFreeShippingEnabled: Boolean,
) : FoodEventKey {
    override val eventName: String
        get() = "OrderFinalised_ConfirmationDrawerClick"
}
