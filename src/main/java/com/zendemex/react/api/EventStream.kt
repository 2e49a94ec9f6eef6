package com.zendemex.react.api

import kotlinx.coroutines.flow.Flow

/**
 * The events JavaScript sends to native code, as [JSEvent]s.
 */
abstract class EventStream {
    abstract val events: Flow<JSEvent>

    /** Same flow as [events]. */
    @JvmName("eventsFlow")
    fun getEvents(): Flow<JSEvent> = events
}
