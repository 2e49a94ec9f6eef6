package com.zendemex.features.food.autosave.domain.component

import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.autosave.api.domain.model.SelectionEvent

/**
 * Produces the toast of a selection event for the screen and week it happened on.
 */
interface SelectionUpdatesProducer {
    fun produce(selectionEvent: SelectionEvent, screenSource: ScreenSource, weekId: String)
}
