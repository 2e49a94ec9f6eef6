package com.zendemex.react.bridges.events

import com.zendemex.react.api.JSEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the upstream values to JS events through a single collector.
class MappedEventFlow(
    private val upstream: Flow<Any?>
) : Flow<JSEvent> {

    /**
     * Every collect starts a new collection of upstream, and each upstream value passes through
     * its own MappedEventCollector.
     */
    override suspend fun collect(collector: FlowCollector<JSEvent>) {
        upstream.collect(MappedEventCollector(collector))
    }
}
