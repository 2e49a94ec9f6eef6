/*
 * Analytics event for the pickAnotherDay control of hmtGenericPrompt, using the same lazy builder
 * pattern as the other prompt events.
 */
package com.zendemex.features.holidayshift.domain.events

import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.provider.ScreenNameProvider

class PickAnotherDayEvent(
    screenNameProvider: ScreenNameProvider
) : HolidayShiftEvent {

    /**
     * The screen name is fetched lazily when addParameters or createAnalyticsEvent first touches
     * this builder, not when the event is constructed.
     */
    override val analyticsEventBuilder by lazy {
        AnalyticsEventBuilder(
            Tribe.WAC,
            screenNameProvider.getScreenName(),
            EVENT_NAME,
            EVENT_COMPONENT,
            CONTROL_TYPE,
            ""
        )
    }

    private companion object {
        private const val EVENT_NAME = "HmtPrompt_PickAnotherDay"
        private const val EVENT_COMPONENT = "hmtGenericPrompt"
        private const val CONTROL_TYPE = "pickAnotherDay"
    }
}
