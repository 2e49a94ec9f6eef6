package com.zendemex.tracking.snowplow.events

import com.zendemex.snowplow.model.SnowplowData
import com.zendemex.snowplow.model.SnowplowEvent
import com.zendemex.tracking.events.SnowplowAnalyticsEvent
import com.zendemex.tracking.model.AnalyticsEntity

/**
 * Maps a [SnowplowAnalyticsEvent] into a [SnowplowEvent]:
 *
 * Firstly, it drops custom parameters with null values.
 *
 * Secondly, it merges event specific entities and default entities together
 * and adds them to the [SnowplowEvent] object.
 */
class SnowplowEventMapper {

  fun getSnowplowEvent(event: SnowplowAnalyticsEvent, defaultEntities: List<SnowplowData>): SnowplowEvent {
    return event.toSnowplowEvent(defaultEntities)
  }

  /**
   * Event data keeps only non-null parameters, so {a=1, b=null} becomes {a=1}. An empty result is
   * still sent, unlike with entities.
   */
  private fun SnowplowAnalyticsEvent.toSnowplowEvent(defaultEntities: List<SnowplowData>) = SnowplowEvent(
    data = SnowplowData(schema, parameters.getCustomAttributesForEvent()),
    entities = getSnowplowEntities(defaultEntities)
  )

  private fun SnowplowAnalyticsEvent.getSnowplowEntities(defaultEntities: List<SnowplowData>): List<SnowplowData> {
    // A null entity list counts as empty, and entities whose parameters are all null are dropped.
    val eventEntities = entities?.mapNotNull { it.toSnowplowEntity() } ?: emptyList()
    // Event-specific entities come before the default ones.
    return eventEntities + defaultEntities
  }

  private fun AnalyticsEntity.toSnowplowEntity(): SnowplowData? {
    // This local shadows the receiver's params; the right-hand side reads the entity's property.
    val params = params.getCustomAttributesForEvent()
    return if (params.isEmpty()) null else SnowplowData(schema, params)
  }

  /**
   * Drops parameters with null values.
   */
  @Suppress("ComplexMethod")
  private fun Map<String, Any?>.getCustomAttributesForEvent() = mapNotNull { (key, value) ->
    value?.let { key to it }
  }.toMap()
}
