package com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model

import com.zendemex.food.analytics.Screen
import com.zendemex.food.menu.api.WeekId

/**
 * What the unskip drawer's events say: the unskipped week and the screen the drawer was shown on.
 */
data class AnalyticsData(
    val weekId: WeekId,
    val screen: Screen,
)
