/*
 * Analytics event for the confirm control of hmtGenericPrompt, built like the other
 * HolidayShiftEvent classes with the WAC tribe and the current screen name.
 */
package com.zendemex.features.holidayshift.domain.events

import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.provider.ScreenNameProvider

class ConfirmEvent(
    screenNameProvider: ScreenNameProvider
) : HolidayShiftEvent {

    /**
     * Created on first use, so the screen name is the one the provider returns at that moment.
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
        private const val EVENT_NAME = "HmtPrompt_Confirm"
        private const val EVENT_COMPONENT = "hmtGenericPrompt"
        private const val CONTROL_TYPE = "confirm"
    }
}
