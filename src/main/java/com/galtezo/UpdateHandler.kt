package com.galtezo

import com.facebook.react.bridge.Promise
import com.galtezo.events.EventStream
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * Handles the JavaScript events named [eventName] from [EventStream] until [cancel]: each event's
 * "payload" string is decoded with [serializer] and given to [handler] with the event's promise
 * (see [UpdateHandlerCollector]). Collection starts when the handler is created.
 */
class UpdateHandler<T>(
    val eventName: String,
    val serializer: KSerializer<T>,
    val handler: suspend (T, Promise) -> Unit,
) {
    /** Lenient about keys the Kotlin type does not declare, since the JS side may add fields. */
    val json: Json = Json { ignoreUnknownKeys = true }

    val logger: Logger = Logger.getLogger("UpdateHandler[$eventName]")

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    init {
        // The collector needs a non-null payload type; it never hands the handler a null payload,
        // so the cast is safe.
        @Suppress("UNCHECKED_CAST")
        val collector = UpdateHandlerCollector(this as UpdateHandler<Any>)
        scope.launch {
            EventStream.events
                .filter { it.name == eventName }
                .collect(collector)
        }
    }

    /** Stops handling; events sent afterwards are no longer answered by this handler. */
    fun cancel() {
        scope.cancel()
    }
}
