package com.zendemex.loyaltyprogram.savingsreassurance.ui.provider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.food.menu.api.WeekId

/**
 * Draws the pill telling what the loyalty program saves the customer on the week's order.
 */
interface LoyaltySavingReassurancePillComposableProvider {
    @Composable
    fun ProvideSavingReassurancePill(modifier: Modifier, weekId: WeekId)
}
