/*
 * Analytics event for the acceptNewDay control of hmtGenericPrompt; the HolidayShiftEvent defaults
 * add parameters to its builder and then build it.
 */
package com.zendemex.features.holidayshift.domain.events

import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.provider.ScreenNameProvider

class AcceptNewDeliveryDateEvent(
    screenNameProvider: ScreenNameProvider
) : HolidayShiftEvent {

    /**
     * Lazy: the screen name is read on the first addParameters or createAnalyticsEvent call, and
     * that single builder then keeps every parameter added.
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
        private const val EVENT_NAME = "HmtPrompt_AcceptNewDay"
        private const val EVENT_COMPONENT = "hmtGenericPrompt"
        private const val CONTROL_TYPE = "acceptNewDay"
    }
}
