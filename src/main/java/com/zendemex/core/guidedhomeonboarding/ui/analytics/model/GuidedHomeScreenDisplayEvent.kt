/*
 * Builds the tracking event sent when the guided homepage is displayed, using the shared
 * onboarding tribe and the "Home" screen.
 */
package com.zendemex.core.guidedhomeonboarding.ui.analytics.model

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

internal class GuidedHomeScreenDisplayEvent(
    private val params: Map<String, Any?>
) : TrackingEvent {
    /**
     * The label "Onboarding_Guided_Homepage|display" pairs the element with the action, matching
     * the element and user_action parameters added ahead of params.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(
            OnboardingAnalyticsData.ONBOARDING_EVENT_TRIBE,
            "Home",
            "Onboarding_GuidedHomepageDisplay",
            "onboarding",
            "Onboarding_Guided_Homepage|display",
            ""
        )
            .addParameter("element", "Onboarding_Guided_Homepage")
            .addParameter("user_action", "display")
            .addParameters(params)
            .build()
}
