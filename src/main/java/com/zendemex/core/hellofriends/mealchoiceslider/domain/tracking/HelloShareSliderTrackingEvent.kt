/*
 * Base tracking event for the meal choice slider, where subclasses supply the event name, action
 * and label and this class turns them into an analytics event.
 */
package com.zendemex.core.hellofriends.mealchoiceslider.domain.tracking

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

open class HelloShareSliderTrackingEvent(
    open val subscriptionId: String,
    open val event: String,
    open val eventAction: String,
    open val eventLabel: String
) : TrackingEvent {

    /**
     * Passes the fixed My Menu and SliderMealChoice values along with the subclass fields, and
     * adds the subscription id as its own parameter besides any use in the label.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(
            Tribe.CUSTOMER_BENEFITS,
            "My Menu",
            event,
            "SliderMealChoice",
            eventAction,
            eventLabel
        )
            .addParameters("subscriptionId" to subscriptionId)
            .build()
}
