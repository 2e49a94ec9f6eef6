/*
 * Sends the personal info screen's analytics by three routes. The screen-open event goes to the
 * screen-name tracker. Critical-info edit attempts go as typed events to the Firebase-qualified
 * event processor. Account setting clicks go through one private builder, which gives them the
 * same screen name, category and label and sends them to the Firebase tracker only.
 */
package com.zendemex.features.personalinfo.domain

import com.zendemex.features.personalinfo.ui.analytics.CriticalInfoEditAttemptEvent
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4
import javax.inject.Inject

/**
 * Tracks the personal info screen: its opening and what the customer does there.
 */
class PersonalInfoTrackingHelper @Inject constructor(
    private val hfAnalytics: HFAnalytics,
    private val screenNameTracker: ScreenNameTracker,
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
) {

    fun sendOpenScreenEvent(screenName: String) = screenNameTracker.sendOpenScreenEvent(screenName)

    /**
     * Each click event passes an event name and a shorter action. With no extra parameters, the
     * event carries only the four fixed ones.
     */
    fun sendSaveAccountChangesEvent() = send("Settings_SaveAccountChanges", "saveAccountChanges")

    fun sendStartEditPasswordEvent() = send("Settings_StartEditPassword", "startEditPassword")

    fun sendConnectToFacebookEvent() = send("Settings_ConnectToFacebook", "connectToFacebook")

    /**
     * A customer without a subscription is still tracked, because a null subscriptionId is sent as
     * an empty subscription_id value.
     */
    fun sendDeleteAccountClickEvent(subscriptionId: String?, customerId: String) =
        send("Settings_DeleteAccount", "deleteAccount", mapOf("subscription_id" to subscriptionId.orEmpty(), "customer_id" to customerId))

    /**
     * Bypasses send, so this event gets none of the fixed category, action or label. The public id
     * is reported as the session id and the customer id as the user id.
     */
    fun sendCriticalInfoEditAttempt(subscriptionId: String, customerId: String, publicId: String, attemptTimestamp: String) {
        trackingEventProcessor.track(
            CriticalInfoEditAttemptEvent(
                screenName = SCREEN_NAME,
                subscriptionId = subscriptionId,
                userId = customerId,
                sessionId = publicId,
                attemptTimestamp = attemptTimestamp,
            ),
        )
    }

    private fun send(eventName: String, action: String, parameters: Map<String, Any> = emptyMap()) {
        val event = AnalyticsEvent(SCREEN_NAME, eventName).withGa4(Tribe.WAC) {
            addParameter("event", eventName)
            addParameter("event_category", "accountInformationSettings")
            addParameter("event_action", action)
            addParameter("event_label", "None")
        }
        // Extra parameters are added after the block that sets the four fixed ones.
        event.addParameters(parameters)
        hfAnalytics.send(event, FirebaseTracker::class)
    }

    private companion object {
        /**
         * Shared by the click events and the critical info event. sendOpenScreenEvent uses the
         * name its caller passes instead.
         */
        const val SCREEN_NAME = "Profile Edit"
    }
}
