/*
 * Builds a SnowplowAnalyticsEvent from a loosely typed map, such as one passed in from a bridge.
 * Only schema and eventContextEntity are required, and a missing one raises
 * IllegalArgumentException. The other sections fall back to defaults, null or empty values.
 */
package com.galtezo.utils

import com.galtezo.externalnativemodules.AnalyticsEntity
import com.galtezo.externalnativemodules.EventContextEntity
import com.galtezo.externalnativemodules.EventSpecificationsEntity
import com.galtezo.externalnativemodules.SnowplowAnalyticsEvent

object SnowplowAnalyticsEventConverter : MapConvertible<SnowplowAnalyticsEvent> {

  override fun fromMap(map: Map<String, Any?>): SnowplowAnalyticsEvent {
    // A schema that is absent or not a String counts as missing.
    val schema = map["schema"] as? String ?: throw IllegalArgumentException("schema is required")

    val contextMap = (map["eventContextEntity"] as? Map<*, *>)
      ?: throw IllegalArgumentException("eventContextEntity is required")

    // Missing or wrongly typed fields become false or an empty string for the first four, and null
    // for the rest.
    val contextEntity = EventContextEntity(
      isEcommerce = contextMap["isEcommerce"] as? Boolean ?: false,
      priority = contextMap["priority"] as? String ?: "",
      actionType = contextMap["actionType"] as? String ?: "",
      action = contextMap["action"] as? String ?: "",
      screenName = contextMap["screenName"] as? String,
      legacyEvent = contextMap["legacyEvent"] as? String,
      uiElementType = contextMap["uiElementType"] as? String,
      uiElementName = contextMap["uiElementName"] as? String,
      subflow = contextMap["subflow"] as? String,
    )

    val entities: Array<AnalyticsEntity>? = (map["entities"] as? List<*>)
      ?.mapNotNull { item ->
        val entityMap = item as? Map<*, *> ?: return@mapNotNull null

        AnalyticsEntity(
          schema = entityMap["schema"] as String,
          params = entityMap["params"] as? Map<String, Any?> ?: emptyMap(),
        )
      }?.toTypedArray()

    val specs: EventSpecificationsEntity? = (map["eventSpecificationsEntity"] as? Map<*, *>)
      ?.let { specs ->
        EventSpecificationsEntity(
          id = specs["id"] as String,
          name = specs["name"] as String,
          dataProductId = specs["dataProductId"] as String,
          dataProductName = specs["dataProductName"] as String,
          dataProductDomain = specs["dataProductDomain"] as? String,
        )
      }

    // Absent or non-map parameters become an empty map.
    val parameters: Map<String, Any?> = map["parameters"] as? Map<String, Any?> ?: emptyMap()

    return SnowplowAnalyticsEvent(
      schema = schema,
      eventContextEntity = contextEntity,
      parameters = parameters,
      entities = entities,
      eventSpecificationsEntity = specs,
    )
  }
}
