/*
 * Forwards analytics events to Snowplow. sendEvent drops events that fail the validator chain. For
 * the rest, it records the event with the interceptor, casts it to SnowplowAnalyticsEvent and
 * builds the default entities. It then hands the event and entities to the event mapper and passes
 * the result to the helper for tracking. No state is kept between calls.
 */
package com.zendemex.tracking.snowplow

import android.content.Context
import com.zendemex.snowplow.api.SnowplowHelper
import com.zendemex.snowplow.model.SnowplowData
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.AnalyticsEventValidatorChain
import com.zendemex.tracking.AnalyticsTracker
import com.zendemex.tracking.events.SnowplowAnalyticsEvent
import com.zendemex.tracking.snowplow.entities.SnowplowEventContextEntityMapper
import com.zendemex.tracking.snowplow.entities.SnowplowEventSpecificationsEntityMapper
import com.zendemex.tracking.snowplow.events.SnowplowEventMapper

class SnowplowTracker(
  context: Context,
  private val analyticsEventValidationChain: AnalyticsEventValidatorChain,
  private val eventMapper: SnowplowEventMapper,
  private val snowplowHelper: SnowplowHelper,
  private val eventContextEntityMapper: SnowplowEventContextEntityMapper,
  private val eventSpecsEntityMapper: SnowplowEventSpecificationsEntityMapper
) : AnalyticsTracker(context) {

  override fun getName() = "Snowplow"

  override fun initTracker() {
    // Nothing to initialize here.
  }

  override fun sendEvent(event: AnalyticsEvent) {
    if (!analyticsEventValidationChain.validateAll(event)) {
      // Event is invalid - ignore it and don't send anywhere!
      return
    }

    // Only events that passed validation reach the interceptor, and they reach it before any
    // Snowplow mapping happens.
    addEventToInterceptor(event, getName())

    // Callers must pass a SnowplowAnalyticsEvent; any other type throws ClassCastException here.
    val snowplowAnalyticsEvent = event as SnowplowAnalyticsEvent
    val entities = getDefaultEntities(snowplowAnalyticsEvent)
    val snowplowEvent = eventMapper.getSnowplowEvent(snowplowAnalyticsEvent, entities)

    snowplowHelper.track(snowplowEvent)
  }

  /**
   * The context entity is always first, and the specifications entity is added second only when it
   * is non-null. The result therefore holds one or two items.
   */
  private fun getDefaultEntities(event: SnowplowAnalyticsEvent): List<SnowplowData> {
    val entities = mutableListOf<SnowplowData>()
    entities.add(eventContextEntityMapper.getSnowplowEventContextEntity(event.eventContextEntity))
    event.eventSpecificationsEntity?.let { eventSpecs ->
      entities.add(eventSpecsEntityMapper.getSnowplowEventSpecificationsEntity(eventSpecs))
    }
    return entities
  }
}
