package com.zendemex.features.browsebycategories.ui.feature.skippedweek.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseUiEvent
import com.zendemex.food.analytics.Screen
import com.zendemex.food.menu.api.WeekId

/**
 * The user's request to unskip a week; here the screen only feeds the tracking event.
 */
data class UnskipUiEvent(
    val weekId: WeekId,
    val screen: Screen
) : BrowseUiEvent()
