/*
 * Turns an event's context into the Snowplow event_context entity. The entity fields are copied
 * under fixed snake_case keys and sent with one fixed schema. The filter at the end drops only the
 * fields whose value is an empty string.
 */
package com.zendemex.tracking.snowplow.entities

import com.zendemex.snowplow.model.SnowplowData
import com.zendemex.tracking.model.EventContextEntity
import javax.inject.Inject

/**
 * Maps the context of an event to the Snowplow event_context entity; empty fields are left out.
 */
class SnowplowEventContextEntityMapper @Inject constructor() {

    /**
     * Only empty strings are removed: a value of another type, null included, stays in the map.
     * For example, action "" is dropped while action "tap" is kept as "action" to "tap".
     */
    fun getSnowplowEventContextEntity(entity: EventContextEntity): SnowplowData = SnowplowData(
        schema = EVENT_CONTEXT_SCHEMA,
        params = mapOf(
            "ecommerce" to entity.ecommerce,
            "priority" to entity.priority,
            "action_type" to entity.actionType,
            "action" to entity.action,
            "screen_name" to entity.screenName,
            "legacy_event" to entity.legacyEvent,
            "ui_element_type" to entity.uiElementType,
            "ui_element_name" to entity.uiElementName,
            "subflow" to entity.subflow,
        ).filterValues { it !is String || it.isNotEmpty() },
    )

    private companion object {
        // The Iglu schema URI sent with every event_context entity; the params map has to match
        // the fields this schema version defines.
        const val EVENT_CONTEXT_SCHEMA = "iglu:com.zendemex/event_context/jsonschema/1-0-0"
    }
}
