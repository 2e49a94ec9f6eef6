/*
 * Builds the tracking event sent when the product onboarding section is displayed, on the "Home"
 * screen with the shared onboarding tribe.
 */
package com.zendemex.core.guidedhomeonboarding.ui.analytics.model

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

internal class GuidedHomeOnboardingDisplayEvent(
    private val params: Map<String, Any?>
) : TrackingEvent {
    /**
     * The fixed element and user_action parameters are added first, and the caller's params are
     * appended after them as given.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(
            OnboardingAnalyticsData.ONBOARDING_EVENT_TRIBE,
            "Home",
            "Onboarding_ProdOnboardingSectionDisplay",
            "onboarding",
            "Product_Onboarding_Section|display",
            ""
        )
            .addParameter("element", "Product_Onboarding_Section")
            .addParameter("user_action", "display")
            .addParameters(params)
            .build()
}
