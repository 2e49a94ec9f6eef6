/*
 * Turns each in-app message event into an AnalyticsEvent under one screen name. The message id is
 * the label, and the SDK id and request id are added as parameters. Every event is sent to the
 * Firebase tracker alone.
 */
package com.zendemex.comms.salesforce.analytics

import com.zendemex.comms.crm.api.CrmMessageIdentifier
import com.zendemex.comms.inapp.api.analytics.CrmInAppTracker
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.firebase.FirebaseTracker

/**
 * Reports a Marketing Cloud in-app message shown, tapped or closed, with the message's ids.
 */
class SalesforceInAppTracker(
    private val hfAnalytics: HFAnalytics,
) : CrmInAppTracker {

    /**
     * The three public events differ only in the event name passed to send.
     */
    override fun sendInAppMessageDisplayedEvent(identifier: CrmMessageIdentifier) = send("inAppMessageDisplayed", identifier)

    override fun sendInAppClickedEvent(identifier: CrmMessageIdentifier) = send("inAppMessageClicked", identifier)

    override fun sendInAppDismissedEvent(identifier: CrmMessageIdentifier) = send("inAppMessageDismissed", identifier)

    private fun send(eventName: String, identifier: CrmMessageIdentifier) {
        // A null message id becomes an empty label rather than failing.
        val event = AnalyticsEvent(SCREEN_NAME, eventName, identifier.messageId.orEmpty())
        event.parameters["crm_sdk"] = identifier.crmSdk.id
        event.parameters["request_id"] = identifier.requestId
        // The tracker class restricts delivery to Firebase and does not send to every tracker.
        hfAnalytics.send(event, FirebaseTracker::class)
    }

    private companion object {
        const val SCREEN_NAME = "In-App Message"
    }
}
