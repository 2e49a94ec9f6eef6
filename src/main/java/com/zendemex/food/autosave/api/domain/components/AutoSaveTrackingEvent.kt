package com.zendemex.food.autosave.api.domain.components

import com.zendemex.tracking.events.TrackingEvent

/**
 * An analytics event of auto-save, built from the key it was last bound to.
 */
interface AutoSaveTrackingEvent<Key : AutoSaveEventKey> : TrackingEvent {
    fun bind(key: AutoSaveEventKey) = Unit
}
