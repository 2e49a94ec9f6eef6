/*
 * Decodes a Snowplow event sent by JavaScript, keeping its free-form parameters as an untyped map.
 * equals and hashCode are written by hand because entities is an array, which data-class defaults
 * compare by reference.
 */
package com.galtezo.externalnativemodules

import com.galtezo.utils.JsonValueMapSerializer
import kotlinx.serialization.Serializable

/**
 * Snowplow event sent by JavaScript. entities and eventSpecificationsEntity stay null when absent.
 */
@Serializable
public data class SnowplowAnalyticsEvent(
    val schema: String,
    val eventContextEntity: EventContextEntity,
    @Serializable(with = JsonValueMapSerializer::class)
    val parameters: Map<String, Any?>? = emptyMap(),
    val entities: Array<AnalyticsEntity>? = null,
    val eventSpecificationsEntity: EventSpecificationsEntity? = null,
) {
    /**
     * contentEquals accepts nulls: two null entities are equal, but null and an empty array are
     * not.
     */
    override fun equals(other: Any?): Boolean =
        other is SnowplowAnalyticsEvent && schema == other.schema && eventContextEntity == other.eventContextEntity &&
            parameters == other.parameters && entities.contentEquals(other.entities) &&
            eventSpecificationsEntity == other.eventSpecificationsEntity

    /**
     * Hashing the array's contents keeps hashCode consistent with equals; a null entities hashes
     * as null inside the list.
     */
    override fun hashCode(): Int =
        listOf(schema, eventContextEntity, parameters, entities?.contentHashCode(), eventSpecificationsEntity).hashCode()
}
