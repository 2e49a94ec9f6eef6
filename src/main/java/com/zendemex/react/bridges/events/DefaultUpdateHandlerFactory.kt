/*
 * Builds update handlers that decode an event payload, run a suspending handler, and settle the
 * React promise. A successful result is serialized into a native map through the mapper, and
 * errors go to the promise's reject. The returned handle only cancels the underlying handler.
 */
package com.zendemex.react.bridges.events

import com.zendemex.react.api.UpdateHandlerFactory
import com.galtezo.UpdateHandler
import kotlinx.serialization.KSerializer
import javax.inject.Inject

class DefaultUpdateHandlerFactory @Inject constructor(private val writableNativeMapper: WritableNativeMapper) : UpdateHandlerFactory {

    override fun <Payload, Promise> create(
        eventName: String,
        payloadSerializer: KSerializer<Payload>,
        promiseSerializer: KSerializer<Promise>,
        handler: suspend (Payload, onSuccess: (Promise) -> Unit, onError: (String?, String?, Throwable?) -> Unit) -> Unit
    ): UpdateHandlerFactory.UpdateHandler {
        // A blank event name is rejected with an IllegalArgumentException before any handler is
        // built.
        require(eventName.isNotBlank()) { "Event name must not be blank" }
        val reactHandler = UpdateHandler(eventName, payloadSerializer) { payload, promise ->
            handler(
                payload,
                { result ->
                    val wrapper = writableNativeMapper.map(result, promiseSerializer) as AndroidDeviceReactNativeWritableMapWrapper
                    promise.resolve(wrapper.nativeMap)
                },
                promise::reject
            )
        }
        // Callers get only cancellation, so the caller must keep this handle to stop listening.
        return UpdateHandlerFactory.UpdateHandler { reactHandler.cancel() }
    }
}
