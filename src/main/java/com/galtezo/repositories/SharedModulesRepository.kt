package com.galtezo.repositories

import com.galtezo.events.eventnames.SharedModulesNativeToJSEventName
import com.galtezo.nativemodules.SharedModuleEventsPublisher
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * Native data shared with JavaScript under a [RepositoryName]. Every change made with [transform]
 * is published to JavaScript as a setRepository event {name, payload}, where payload is the data
 * as JSON text.
 */
class SharedModulesRepository<T> private constructor(
    val repositoryName: RepositoryName,
    initialData: T,
    private val eventsPublisher: SharedModuleEventsPublisher,
    private val serializer: KSerializer<T>,
) {
    @Volatile
    var data: T = initialData
        private set

    /**
     * Replaces the data with block(current data) and publishes it; returns the new data.
     */
    fun transform(block: (T) -> T): T {
        val updated = synchronized(this) {
            block(data).also { data = it }
        }
        publish()
        return updated
    }

    /** The current data as the JSON text JavaScript receives. */
    fun encodedData(): String = json.encodeToString(serializer, data)

    /**
     * Sends the current data to JavaScript; false when the bridge is not ready to take it.
     */
    fun publish(): Boolean = eventsPublisher.sendEvent(
        SharedModulesNativeToJSEventName.setRepository,
        mapOf(KEY_NAME to repositoryName.value, KEY_PAYLOAD to encodedData()),
    )

    /**
     * Creates repositories; the name is how JavaScript asks for one.
     */
    companion object Factory {
        const val KEY_NAME = "name"
        const val KEY_PAYLOAD = "payload"

        private val json = Json { encodeDefaults = true }

        fun <T> create(
            repositoryName: RepositoryName,
            initialData: T,
            eventsPublisher: SharedModuleEventsPublisher,
            serializer: KSerializer<T>,
        ): SharedModulesRepository<T> = SharedModulesRepository(repositoryName, initialData, eventsPublisher, serializer)
    }
}
