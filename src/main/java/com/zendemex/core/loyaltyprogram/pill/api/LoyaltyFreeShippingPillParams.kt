/*
 * Carries the week and the analytics screen to both free-shipping pill composables.
 */
package com.zendemex.core.loyaltyprogram.pill.api

import com.zendemex.food.analytics.Screen
import com.zendemex.food.menu.api.WeekId

data class LoyaltyFreeShippingPillParams(
    val weekId: WeekId,
    val screen: Screen
)
