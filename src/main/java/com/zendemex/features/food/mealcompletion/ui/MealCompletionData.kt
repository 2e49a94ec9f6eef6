package com.zendemex.features.food.mealcompletion.ui

import androidx.compose.ui.text.TextStyle
import com.zendemex.food.menu.api.WeekId

/**
 * What the meal completion drawer shows for a saved week: its texts, the week after it (null when
 * the saved week is the last one open) and the plan, for the drawer's events.
 * [shouldNotShowAnimation] is set while loyalty free shipping is offered in its place.
 */
data class MealCompletionData(
    val title: String,
    val subTitle: String,
    val primaryCtaLabel: String,
    val secondaryCtaLabel: String?,
    val nextWeekId: WeekId?,
    val currentWeekId: WeekId,
    val planId: String,
    val shouldNotShowAnimation: Boolean,
    val titleTextStyle: TextStyle,
)
