package com.zendemex.features.menuviewinterface.ui.mapper

import com.zendemex.food.menu.api.WeekId

/**
 * The customer's meal preference and how many meals were chosen for them in a week.
 */
data class MenuViewInterfaceDisclaimerInfoParams(
    val preference: String,
    val quantity: Int,
    val weekId: WeekId,
)
