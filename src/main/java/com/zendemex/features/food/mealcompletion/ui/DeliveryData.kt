package com.zendemex.features.food.mealcompletion.ui

import com.zendemex.food.menu.api.WeekId

/**
 * The saved week's cut-off and delivery dates (ISO strings) and the week that follows it, if any.
 */
data class DeliveryData(
    val currentWeekId: WeekId,
    val cutOffDate: String,
    val deliveryDate: String,
    val nextWeekId: WeekId?,
)
