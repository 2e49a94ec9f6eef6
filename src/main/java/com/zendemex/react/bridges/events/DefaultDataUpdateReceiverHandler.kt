/*
 * Keeps the JavaScript event handlers in a concurrent map by event name. Starting a handler for a
 * name cancels the one it replaces, and stopping a name cancels its handler.
 */
package com.zendemex.react.bridges.events

import com.zendemex.react.api.DataUpdateReceiverHandler
import com.zendemex.react.api.UpdateHandlerFactory
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.KSerializer

/**
 * Keeps one running handler per event name, created with the [UpdateHandlerFactory].
 */
class DefaultDataUpdateReceiverHandler(
    private val updateHandlerFactory: UpdateHandlerFactory,
) : DataUpdateReceiverHandler {

    /**
     * Holds at most one live handler per event name; ConcurrentHashMap lets start and stop run on
     * different threads.
     */
    private val handlers = ConcurrentHashMap<String, UpdateHandlerFactory.UpdateHandler>()

    override fun <Payload, Result> startObserving(
        eventName: String,
        payloadSerializer: KSerializer<Payload>,
        resultSerializer: KSerializer<Result>,
        handler: suspend (Payload, resolve: (Result) -> Unit, reject: (String?, String?, Throwable?) -> Unit) -> Unit,
    ) {
        val updateHandler = updateHandlerFactory.create(eventName, payloadSerializer, resultSerializer, handler)
        // put returns the replaced handler, which is cancelled here. The new handler already
        // exists before the old one stops.
        handlers.put(eventName, updateHandler)?.cancel()
    }

    override fun <Payload, Result> startObserving(
        eventName: String,
        payloadSerializer: KSerializer<Payload>,
        resultSerializer: KSerializer<Result>,
        handler: suspend (Payload) -> Unit,
    ) {
        // Resolve and reject are ignored, so this handler never answers the JavaScript caller.
        startObserving(eventName, payloadSerializer, resultSerializer) { payload, _, _ -> handler(payload) }
    }

    override fun stopObserving(eventName: String) {
        // Stopping an unknown name does nothing.
        handlers.remove(eventName)?.cancel()
    }
}
