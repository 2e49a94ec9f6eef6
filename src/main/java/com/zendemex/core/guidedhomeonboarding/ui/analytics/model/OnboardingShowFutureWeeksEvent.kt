/*
 * Builds the future-weeks call-to-action event from ShowFutureWeeksEventData, so one class serves
 * both the display and the click variants.
 */
package com.zendemex.core.guidedhomeonboarding.ui.analytics.model

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

internal class OnboardingShowFutureWeeksEvent(
    private val eventData: ShowFutureWeeksEventData
) : TrackingEvent {

    override fun createAnalyticsEvent(): AnalyticsEvent {
        // The action string feeds both the label, such as "futureWeeksCTA|click", and the
        // user_action parameter. The event name and the two id parameters come straight from the
        // data.
        val eventAction = eventData.userAction.value // "click" or "display"
        return AnalyticsEventBuilder(
            OnboardingAnalyticsData.ONBOARDING_EVENT_TRIBE,
            "Home",
            eventData.eventName,
            "onboarding",
            "futureWeeksCTA|$eventAction",
            ""
        )
            .addParameter("element", "futureWeeksCTA")
            .addParameter("user_action", eventAction)
            .addParameters(
                "subscriptionId" to eventData.subscriptionId,
                "planId" to eventData.planId
            )
            .build()
    }
}
