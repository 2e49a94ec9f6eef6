package com.zendemex.react.api

import kotlinx.serialization.KSerializer

/**
 * Creates handlers for one JavaScript event name: the event's payload is decoded with
 * payloadSerializer and given to handler with callbacks that answer the JavaScript caller.
 */
interface UpdateHandlerFactory {

    fun <Payload, Promise> create(
        eventName: String,
        payloadSerializer: KSerializer<Payload>,
        promiseSerializer: KSerializer<Promise>,
        handler: suspend (Payload, onSuccess: (Promise) -> Unit, onError: (String?, String?, Throwable?) -> Unit) -> Unit,
    ): UpdateHandler

    /**
     * A running handler; cancel stops it.
     */
    fun interface UpdateHandler {
        fun cancel()
    }
}
