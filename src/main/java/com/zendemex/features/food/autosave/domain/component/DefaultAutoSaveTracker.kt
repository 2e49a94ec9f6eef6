package com.zendemex.features.food.autosave.domain.component

import com.zendemex.food.autosave.api.domain.components.AutoSaveEventKey
import com.zendemex.food.autosave.api.domain.components.AutoSaveTracker
import com.zendemex.food.autosave.api.domain.components.AutoSaveTrackingEvent
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import javax.inject.Provider

/**
 * Builds the event of a key from the event registered for the key's class, binds the key to it
 * and sends it; a key without a registered event is not tracked.
 */
class DefaultAutoSaveTracker(
    private val events: Map<Class<*>, Provider<AutoSaveTrackingEvent<*>>>,
    private val trackingEventProcessor: TrackingEventProcessor
) : AutoSaveTracker {

    override fun track(key: AutoSaveEventKey) {
        events[key::class.java]?.get()?.let { event ->
            event.bind(key)
            trackingEventProcessor.track(event)
        }
    }
}
