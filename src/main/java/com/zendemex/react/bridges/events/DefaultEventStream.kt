package com.zendemex.react.bridges.events

import com.zendemex.react.api.EventStream
import com.zendemex.react.api.JSEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The bridge's event stream, mapped to the app's [JSEvent].
 */
class DefaultEventStream @Inject constructor(
    private val bridgeEventStream: com.galtezo.events.EventStream,
) : EventStream() {
    override val events: Flow<JSEvent>
        get() = MappedEventFlow(bridgeEventStream.events)
}
