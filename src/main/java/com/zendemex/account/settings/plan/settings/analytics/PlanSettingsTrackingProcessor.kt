/*
 * Wraps the Firebase-qualified event processor, so plan settings code can send events without
 * naming the qualifier.
 */
package com.zendemex.account.settings.plan.settings.analytics

import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import javax.inject.Inject

/**
 * Sends the plan settings item's events to Firebase.
 */
class PlanSettingsTrackingProcessor @Inject constructor(
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
) {
    /**
     * Forwards the event unchanged and returns whatever the processor's track returns.
     */
    fun track(event: TrackingEvent) = trackingEventProcessor.track(event)
}
