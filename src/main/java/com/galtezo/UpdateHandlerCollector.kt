package com.galtezo

import com.galtezo.events.JSEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer

// Receives JS events and passes their decoded "payload" to the update handler.
// An event without a payload is only accepted when the handler expects Unit.

class UpdateHandlerCollector<T: Any>(
    private val updateHandler: UpdateHandler<T>
) : FlowCollector<JSEvent> {

    override suspend fun emit(event: JSEvent) {
        val payload = event.body?.getString("payload")
        // A missing body and a body without a "payload" string both land here.
        if (payload == null) {
            try {
                // Only a handler typed to Unit can run without a payload; any other type is
                // rejected, not called.
                if (updateHandler.serializer == Unit.serializer()) {
                    @Suppress("UNCHECKED_CAST")
                    updateHandler.handler(Unit as T, event.promise)
                } else {
                    event.promise.reject("INVALID_PAYLOAD", "Missing payload for non-empty payload type")
                }
            } catch (e: Exception) {
                updateHandler.logger.severe("Failed to handle empty payload: ${e.localizedMessage}")
                event.promise.reject("EMPTY_PAYLOAD_ERROR", "Failed to handle empty payload", e)
            }
            return
        }

        // A decode failure and an exception thrown by the handler itself are rejected separately.
        try {
            val decoded = updateHandler.json.decodeFromString(updateHandler.serializer, payload)
            updateHandler.handler(decoded, event.promise)
        } catch (e: SerializationException) {
            updateHandler.logger.severe("Failed to decode payload: ${e.localizedMessage}")
            event.promise.reject("DECODE_ERROR", "Failed to decode payload", e)
        } catch (e: Exception) {
            updateHandler.logger.severe("Failed to handle payload: ${e.localizedMessage}")
            event.promise.reject("HANDLER_ERROR", "Failed to handle payload", e)
        }
    }
}
