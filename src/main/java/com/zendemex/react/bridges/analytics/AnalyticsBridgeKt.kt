/*
 * Converts the external module's Snowplow event model into the native tracking models, field by
 * field. toSnowplowEvent is the entry point used by the bridge. It hands the context entity, the
 * entity array and the optional specifications to private mappers. Nullable strings become "" and
 * null entity params become an empty map, so the native models get non-null values there.
 */
@file:JvmName("AnalyticsBridgeKt")

package com.zendemex.react.bridges.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.galtezo.externalnativemodules.AnalyticsEntity
import com.galtezo.externalnativemodules.EventContextEntity
import com.galtezo.externalnativemodules.EventSpecificationsEntity
import com.galtezo.externalnativemodules.SnowplowAnalyticsEvent
import com.zendemex.tracking.events.SnowplowAnalyticsEvent as NativeSnowplowAnalyticsEvent
import com.zendemex.tracking.model.AnalyticsEntity as NativeAnalyticsEntity
import com.zendemex.tracking.model.EventContextEntity as NativeEventContextEntity
import com.zendemex.tracking.model.EventSpecificationsEntity as NativeEventSpecifications

/**
 * The context entity is always mapped. Entities and specifications stay null when absent, because
 * the safe calls skip their mappers.
 */
internal fun SnowplowAnalyticsEvent.toSnowplowEvent(): AnalyticsEvent = NativeSnowplowAnalyticsEvent(
    schema = schema,
    eventContextEntity = eventContextEntity.toNativeEventContextEntity(),
    entities = entities?.toNativeEntities(),
    eventSpecificationsEntity = eventSpecificationsEntity?.toNativeEventSpecificationsEntity()
)

/**
 * Only dataProductDomain is defaulted to "". The other fields are passed through unchanged.
 */
private fun EventSpecificationsEntity.toNativeEventSpecificationsEntity(): NativeEventSpecifications =
    NativeEventSpecifications(
        id = id,
        name = name,
        dataProductId = dataProductId,
        dataProductName = dataProductName,
        dataProductDomain = dataProductDomain.orEmpty()
    )

/**
 * Keeps array order, and an empty array gives an empty list. Null params on an entity become an
 * empty map.
 */
private fun Array<AnalyticsEntity>.toNativeEntities(): List<NativeAnalyticsEntity> =
    this.map { NativeAnalyticsEntity(schema = it.schema, params = it.params ?: emptyMap()) }

/**
 * Field-for-field copy. Only isEcommerce is renamed, to ecommerce; absent texts become "".
 */
private fun EventContextEntity.toNativeEventContextEntity(): NativeEventContextEntity =
    NativeEventContextEntity(
        ecommerce = isEcommerce,
        priority = priority,
        actionType = actionType,
        action = action,
        screenName = screenName.orEmpty(),
        legacyEvent = legacyEvent.orEmpty(),
        uiElementType = uiElementType.orEmpty(),
        uiElementName = uiElementName.orEmpty(),
        subflow = subflow.orEmpty()
    )
