/*
 * Builds GA4 analytics events and sends them through HFAnalytics. create fills in the four
 * standard GA4 parameters and wraps the event in a builder. The builder lets callers add
 * parameters and then send the event to chosen trackers.
 */
package com.zendemex.tracking.utils

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.AnalyticsTracker
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.withGa4
import javax.inject.Inject
import kotlin.reflect.KClass

/**
 * Builds GA4 events step by step and sends them through [HFAnalytics].
 */
class EventTracker @Inject constructor(
    private val hfAnalytics: HFAnalytics,
) {
    /**
     * eventName is used twice: once as the event's name and once as its "event" parameter.
     * eventAction is likewise both the event's action and its "event_action" parameter.
     */
    fun create(
        tribe: Tribe,
        screenName: String,
        eventName: String,
        eventCategory: String,
        eventAction: String,
        eventLabel: String,
    ): EventBuilder = EventBuilder(
        AnalyticsEvent(screenName, eventName, eventAction).withGa4(tribe) {
            addEvent(eventName)
            addEventCategory(eventCategory)
            addEventAction(eventAction)
            addEventLabel(eventLabel)
        },
    )

    /**
     * An inner class, so send can reach the outer hfAnalytics. It wraps a single event instance,
     * and each addParameter changes that instance in place.
     */
    inner class EventBuilder(private val event: AnalyticsEvent) {
        // Returns this builder so calls can be chained before send.
        fun addParameter(name: String, value: Any?): EventBuilder = apply { event.addParameter(name, value) }

        // Each call passes the same event instance on, so any parameters added after one send are
        // present on the next.
        fun send(vararg trackers: KClass<out AnalyticsTracker>) {
            hfAnalytics.send(event, *trackers)
        }
    }
}
