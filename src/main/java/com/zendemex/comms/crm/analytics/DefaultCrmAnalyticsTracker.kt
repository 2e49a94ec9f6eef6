/*
 * Sends the app-open event to the MCI event processor chosen by its qualifier.
 */
package com.zendemex.comms.crm.analytics

import com.zendemex.comms.crm.api.analytics.CrmAnalyticsTracker
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.events.processor.MCIEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import javax.inject.Inject

/**
 * App opens go to MCI, where the CRM engine reads them.
 */
class DefaultCrmAnalyticsTracker @Inject constructor(
    @MCIEventProcessor private val mciEventProcessor: TrackingEventProcessor,
) : CrmAnalyticsTracker {

    override fun sendAppOpenEvent() {
        // The same object is tracked every time, since the event has no data of its own.
        mciEventProcessor.track(AppOpenEvent)
    }

    private object AppOpenEvent : TrackingEvent {
        /**
         * Builds a fresh AnalyticsEvent on each call.
         */
        override fun createAnalyticsEvent() = AnalyticsEvent("App", "App_Open", "open")
    }
}
