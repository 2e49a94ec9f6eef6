/*
 * Builds the analytics event for a push message that was received or opened: the action string is
 * used as the event's label and again as a parameter, next to the request id, the message and SDK
 * ids, and the device's CRM identification.
 */
package com.zendemex.comms.pushnotifications.analytics

import com.zendemex.comms.crm.api.CrmIdentification
import com.zendemex.comms.crm.api.CrmMessageIdentifier
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent

/**
 * A push message received or opened, for MCI: which message of which CRM, on which device.
 */
internal data class PushNotificationTrackingEvent(
    private val eventAction: String,
    private val crmIdentification: CrmIdentification,
    private val crmMessageIdentifier: CrmMessageIdentifier,
    private val requestId: String,
) : TrackingEvent {

    /**
     * A new event is built on each call, with parameters added in the chained order.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(SCREEN_NAME, EVENT_NAME, eventAction)
            .addParameter("event_action", eventAction)
            .addParameter("request_id", requestId)
            .addParameter("message_id", crmMessageIdentifier.messageId)
            .addParameter("sdk", crmMessageIdentifier.crmSdk.id)
            .addParameter("device_id", crmIdentification.deviceId)
            .addParameter("sdk_name", crmIdentification.crmSdkName)
            .addParameter("sdk_version", crmIdentification.crmSdkVersion)

    /**
     * Screen and event name are the same for every push event, so only eventAction tells received
     * from opened.
     */
    private companion object {
        const val SCREEN_NAME = "Push Notification"
        const val EVENT_NAME = "PushNotification"
    }
}
