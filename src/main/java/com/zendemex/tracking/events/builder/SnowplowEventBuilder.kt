package com.zendemex.tracking.events.builder

import com.zendemex.tracking.events.SnowplowAnalyticsEvent
import com.zendemex.tracking.model.AnalyticsEntity
import com.zendemex.tracking.model.EventContextEntity
import com.zendemex.tracking.model.EventSpecificationsEntity

public class SnowplowEventBuilder(
    private val schema: String,
    private val eventContextEntity: EventContextEntity,
    vararg parameters: Pair<String, Any?>,
) {
    /**
     * Stays null unless withEventSpecificationsEntity is called; a later call replaces the earlier
     * entity.
     */
    private var eventSpecificationsEntity: EventSpecificationsEntity? = null
    /**
     * With duplicate keys the last pair wins, e.g. ("a" to 1, "a" to 2) keeps 2.
     */
    private val parameters: Map<String, Any?> = parameters.toMap()
    private val entities: MutableList<AnalyticsEntity> = mutableListOf()

    /**
     * Add an [AnalyticsEntity] that is part of the wider Snowplow event payload.
     * @param schema the lookup key of the event schema
     * @param parameters the schema's event parameters (payload values)
     * @see AnalyticsEntity
     */
    public fun addEntity(schema: String, vararg parameters: Pair<String, Any?>): SnowplowEventBuilder = apply {
        // Duplicate keys inside one entity follow the same last-pair-wins rule.
        addEntity(AnalyticsEntity(schema, parameters.toMap()))
    }

    /**
     * Add an [EventSpecificationsEntity] to add Snowplow metadata.
     * @see EventSpecificationsEntity
     */
    public fun withEventSpecificationsEntity(eventSpecificationsEntity: EventSpecificationsEntity): SnowplowEventBuilder = apply {
        this.eventSpecificationsEntity = eventSpecificationsEntity
    }

    private fun addEntity(entity: AnalyticsEntity) {
        // Entities keep insertion order and duplicates are not filtered.
        entities.add(entity)
    }

    public fun build(): SnowplowAnalyticsEvent = SnowplowAnalyticsEvent(
        schema, eventContextEntity, entities, eventSpecificationsEntity
    ).apply {
        addParameters(this@SnowplowEventBuilder.parameters)
    }
}
