/*
 * Inputs for LoyaltyPillComposableProvider: the week, whether to animate, and the calling Source.
 */
package com.zendemex.core.loyaltyprogram.pill.api

import com.zendemex.food.menu.api.WeekId

data class LoyaltyPillParams(
    val weekId: WeekId,
    val isAnimated: Boolean,
    val source: Source
)
