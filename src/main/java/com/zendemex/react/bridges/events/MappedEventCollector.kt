package com.zendemex.react.bridges.events

import com.galtezo.utils.toMap
import com.zendemex.react.api.JSEvent
import kotlinx.coroutines.flow.FlowCollector
import com.galtezo.events.JSEvent as BridgeJSEvent

/**
 * Turns each bridge event into the app's [JSEvent]: the body becomes a plain map (empty when JS
 * sent none) and the callbacks settle the event's promise. Other values are skipped.
 */
internal class MappedEventCollector(
    private val downstream: FlowCollector<JSEvent>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val event = value as? BridgeJSEvent ?: return
        downstream.emit(
            JSEvent(
                name = event.name,
                body = event.body.toMap(),
                resolve = { result -> event.promise.resolve(result) },
                reject = PromiseRejectFunction(event.promise),
            ),
        )
    }
}
