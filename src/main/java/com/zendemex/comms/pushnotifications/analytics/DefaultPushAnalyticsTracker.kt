/*
 * Reports push notification received and opened events to two analytics pipelines. Each public
 * method first builds a GA4 AnalyticsEvent sent only to the Firebase tracker, then a
 * PushNotificationTrackingEvent for the MCI event processor that also carries the CRM
 * identification. Message and request IDs from the CrmMessageIdentifier become event parameters,
 * and the MCI event is dropped when there is no request ID.
 */
package com.zendemex.comms.pushnotifications.analytics

import com.zendemex.comms.crm.api.CrmIdentificationProvider
import com.zendemex.comms.crm.api.CrmMessageIdentifier
import com.zendemex.comms.pushnotifications.api.analytics.PushAnalyticsTracker
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.processor.MCIEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4

class DefaultPushAnalyticsTracker(
    private val hfAnalytics: HFAnalytics,
    @MCIEventProcessor private val mciEventProcessor: TrackingEventProcessor,
    private val crmIdentificationProvider: CrmIdentificationProvider
) : PushAnalyticsTracker {

    override fun sendPushNotificationReceivedEvent(crmMessageIdentifier: CrmMessageIdentifier) {
        sendPushNotificationEvent(
            crmMessageIdentifier,
            "PushNotification_received",
            "received"
        )
        sendMciPushNotificationEvent(crmMessageIdentifier, eventAction = "received")
    }

    override fun sendPushNotificationOpenedEvent(crmMessageIdentifier: CrmMessageIdentifier) {
        sendPushNotificationEvent(
            crmMessageIdentifier,
            "PushNotification_opened",
            "opened"
        )
        sendMciPushNotificationEvent(crmMessageIdentifier, eventAction = "opened")
    }

    private fun sendMciPushNotificationEvent(crmMessageIdentifier: CrmMessageIdentifier, eventAction: String) {
        val crmIdentification = crmIdentificationProvider.getCrmIdentification()
        // A null or blank requestId returns early, so such messages send only the Firebase event;
        // the identification above is fetched either way.
        val requestId = crmMessageIdentifier.requestId?.takeUnless(String::isBlank) ?: return

        PushNotificationTrackingEvent(
            eventAction = eventAction,
            crmIdentification = crmIdentification,
            crmMessageIdentifier = crmMessageIdentifier,
            requestId = requestId
        ).let(mciEventProcessor::track)
    }

    private fun sendPushNotificationEvent(identifier: CrmMessageIdentifier, eventName: String, eventAction: String) {
        // The block's receiver is the event being built, so parameters, the identifier fields and
        // the send all happen on it in this order.
        AnalyticsEvent("", eventName).withGa4(tribe = Tribe.AD_TECH) {
            addParameters(
                map = hashMapOf(
                    "event" to eventName,
                    "event_name" to eventName,
                    "event_category" to "push_notification",
                    "event_action" to eventAction
                )
            )
            recordIdentifier(this, identifier)
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }

    private fun recordIdentifier(event: AnalyticsEvent, identifier: CrmMessageIdentifier) {
        // Label prefers messageId and falls back to requestId; e.g. messageId null, requestId
        // "r1", sdk id "it" gives "r1_it", and both null gives "null_it".
        event.addParameter(
            parameterName = "event_label",
            value = "${identifier.messageId ?: identifier.requestId}_${identifier.crmSdk.id}"
        )
        event.addParameter("sdk", identifier.crmSdk.id)
        // Unlike the label, these separate ID parameters are left out when null or blank.
        identifier.messageId?.takeUnless(String::isBlank)
            ?.let { event.addParameter("message_id", it) }
        identifier.requestId?.takeUnless(String::isBlank)
            ?.let { event.addParameter("request_id", it) }
    }
}
