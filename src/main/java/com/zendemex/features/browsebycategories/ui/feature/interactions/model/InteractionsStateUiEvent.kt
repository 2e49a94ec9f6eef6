/*
 * UI events for interactions state; Init names the week whose enabled flag should start being
 * tracked.
 */
package com.zendemex.features.browsebycategories.ui.feature.interactions.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseUiEvent
import com.zendemex.food.menu.api.WeekId

sealed class InteractionsStateUiEvent : BrowseUiEvent() {

    data class Init(val weekId: WeekId) : InteractionsStateUiEvent()
}
