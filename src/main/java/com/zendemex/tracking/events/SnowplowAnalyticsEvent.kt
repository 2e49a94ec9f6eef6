package com.zendemex.tracking.events

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.model.AnalyticsEntity
import com.zendemex.tracking.model.EventContextEntity
import com.zendemex.tracking.model.EventSpecificationsEntity

/**
 * An event for Snowplow: a self-describing event of [schema] with its context entity, optional extra
 * entities and tracking-plan metadata. Its screen is the context's screen and its name the schema.
 */
class SnowplowAnalyticsEvent(
    val schema: String,
    val eventContextEntity: EventContextEntity,
    val entities: List<AnalyticsEntity>? = null,
    val eventSpecificationsEntity: EventSpecificationsEntity? = null,
) : AnalyticsEvent(eventContextEntity.screenName, schema)
