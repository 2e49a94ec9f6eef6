/*
 * Names the week to unskip; UnskipUiReducer emits it and UnskipWeekMiddleware executes it.
 */
package com.zendemex.features.browsebycategories.ui.feature.skippedweek.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseCommand
import com.zendemex.food.menu.api.WeekId

data class UnskipCommand(
    val weekId: WeekId
) : BrowseCommand
