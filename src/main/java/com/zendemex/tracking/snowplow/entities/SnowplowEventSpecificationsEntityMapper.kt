/*
 * Turns an event's tracking-plan metadata into Snowplow's event_specification entity. The entity's
 * five fields are copied under fixed keys and sent with one fixed schema.
 */
package com.zendemex.tracking.snowplow.entities

import com.zendemex.snowplow.model.SnowplowData
import com.zendemex.tracking.model.EventSpecificationsEntity
import javax.inject.Inject

/**
 * Maps an event's tracking-plan metadata to Snowplow's event_specification entity.
 */
class SnowplowEventSpecificationsEntityMapper @Inject constructor() {

    /**
     * Unlike the event_context mapper, nothing is filtered here: all five keys are always present,
     * even when a value is empty.
     */
    fun getSnowplowEventSpecificationsEntity(entity: EventSpecificationsEntity): SnowplowData = SnowplowData(
        schema = EVENT_SPECIFICATION_SCHEMA,
        params = mapOf(
            "id" to entity.id,
            "name" to entity.name,
            "data_product_id" to entity.dataProductId,
            "data_product_name" to entity.dataProductName,
            "data_product_domain" to entity.dataProductDomain,
        ),
    )

    private companion object {
        // The Snowplow event_specification schema at version 1-0-2; the keys above must match it.
        const val EVENT_SPECIFICATION_SCHEMA = "iglu:com.snowplowanalytics.snowplow/event_specification/jsonschema/1-0-2"
    }
}
