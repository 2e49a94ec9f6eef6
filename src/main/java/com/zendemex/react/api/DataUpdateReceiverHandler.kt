package com.zendemex.react.api

import kotlinx.serialization.KSerializer

/**
 * Observes JavaScript events by name, at most one observer per name: starting to observe a name
 * again replaces the earlier observer.
 */
interface DataUpdateReceiverHandler {

    /**
     * Runs handler with each decoded payload and callbacks that resolve (with a value encoded by
     * resultSerializer) or reject the JavaScript caller.
     */
    fun <Payload, Result> startObserving(
        eventName: String,
        payloadSerializer: KSerializer<Payload>,
        resultSerializer: KSerializer<Result>,
        handler: suspend (Payload, resolve: (Result) -> Unit, reject: (String?, String?, Throwable?) -> Unit) -> Unit,
    )

    /**
     * Runs handler with each decoded payload; the handler does not answer the JavaScript caller.
     */
    fun <Payload, Result> startObserving(
        eventName: String,
        payloadSerializer: KSerializer<Payload>,
        resultSerializer: KSerializer<Result>,
        handler: suspend (Payload) -> Unit,
    )

    fun stopObserving(eventName: String)
}
