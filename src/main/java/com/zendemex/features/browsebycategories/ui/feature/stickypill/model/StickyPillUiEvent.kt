/*
 * The browse screen's UI event that asks to set up the sticky pill for one given week.
 */
package com.zendemex.features.browsebycategories.ui.feature.stickypill.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseUiEvent
import com.zendemex.food.menu.api.WeekId

sealed class StickyPillUiEvent : BrowseUiEvent() {
    data class InitStickyPillInfo(val weekId: WeekId) : StickyPillUiEvent()
}
