/*
 * Declares the browse command that starts following the sticky pill's updates for a single week.
 */
package com.zendemex.features.browsebycategories.ui.feature.stickypill.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseCommand
import com.zendemex.food.menu.api.WeekId

sealed class StickyPillCommand : BrowseCommand {
    data class SubscribeToStickyPillUpdates(val weekId: WeekId) : StickyPillCommand()
}
