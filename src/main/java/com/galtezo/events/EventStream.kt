package com.galtezo.events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The one stream of events JavaScript sends to native code. Every collector gets every event sent
 * while it collects; events sent with no collector are not replayed.
 */
object EventStream {

    private val mutableEvents = MutableSharedFlow<JSEvent>(extraBufferCapacity = EVENT_BUFFER)

    val events: SharedFlow<JSEvent> = mutableEvents.asSharedFlow()

    /** How many collectors are listening right now. */
    val subscriptionCount: StateFlow<Int> = mutableEvents.subscriptionCount

    /**
     * Publishes an event to the current collectors; suspends only while the buffer is full.
     */
    suspend fun emit(event: JSEvent) {
        mutableEvents.emit(event)
    }

    private const val EVENT_BUFFER = 64
}
