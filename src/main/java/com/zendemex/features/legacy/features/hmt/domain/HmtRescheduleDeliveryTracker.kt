/*
 * Sends analytics events for the delivery reschedule prompt flow. Each public method fixes an
 * event name and action and hands them, along with the parameters, to one private sender. That
 * sender builds a GA4 event tagged with the WAC tribe and sends it with the Firebase tracker class
 * as the target. The screen name is read from the provider at every send rather than cached. Apart
 * from the top-banner click, every method takes its parameters from the caller.
 */
package com.zendemex.features.legacy.features.hmt.domain

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.provider.ScreenNameProvider
import com.zendemex.tracking.withGa4
import javax.inject.Inject

class HmtRescheduleDeliveryTracker @Inject constructor(
    private val screenNameProvider: ScreenNameProvider,
    private val hfAnalytics: HFAnalytics
) {

    /**
     * This is a getter, so each event carries whatever screen the provider reports when it is
     * sent.
     */
    private val screenName: String
        get() = screenNameProvider.getScreenName()

    fun sendWarningBannerOnHomeClickedEvent() {
        // This label is a fixed constant, not supplied by the caller.
        val eventParameters = mapOf(
            "event_label" to "1001|topBanner"
        )
        sendGAEvent(eventName = "HmtPrompt_TopBannerClick", eventAction = "topBannerClick", eventParameters = eventParameters)
    }

    fun sendWarningIconAppearedOnWeeklyNavEvent(eventParameters: Map<String, String>) {
        sendGAEvent(eventName = "HmtPrompt_BannerShow", eventAction = "appears", eventParameters = eventParameters)
    }

    fun sendWarnedWeekClickedEvent(eventParameters: Map<String, String>) {
        sendGAEvent(eventName = "HmtPrompt_ClickOnWeek", eventAction = "clickOnWeek", eventParameters = eventParameters)
    }

    fun sendPickAnotherDayEvent(eventParameters: Map<String, String>) {
        sendGAEvent(eventName = "HmtPrompt_PickAnotherDay", eventAction = "pickAnotherDay", eventParameters = eventParameters)
    }

    fun sendAcceptNewDeliveryDateEvent(eventParameters: Map<String, String>) {
        sendGAEvent(eventName = "HmtPrompt_AcceptNewDay", eventAction = "acceptNewDay", eventParameters = eventParameters)
    }

    fun sendGoBackEvent(eventParameters: Map<String, String>) {
        sendGAEvent(eventName = "HmtPrompt_Goback", eventAction = "goBack", eventParameters = eventParameters)
    }

    fun sendConfirmEvent(eventParameters: Map<String, String>) {
        sendGAEvent(eventName = "HmtPrompt_Confirm", eventAction = "confirm", eventParameters = eventParameters)
    }

    private fun sendGAEvent(eventName: String, eventAction: String, eventParameters: Map<String, String>) {
        // The event name is written under both the event and event_name keys, and the category is
        // shared by every prompt event.
        AnalyticsEvent(screenName, eventName).withGa4(Tribe.WAC) {
            addParameter("event_category", "hmtGenericPrompt")
            addParameter("event", eventName)
            addParameter("event_name", eventName)
            addParameter("event_action", eventAction)
            // Caller parameters are added after the fixed ones, so any key they repeat is applied
            // last.
            addParameters(eventParameters)

            // send runs inside the builder block, after all the parameters above have been added,
            // so nothing added later is included.
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }

    /**
     * This empty companion serves only as a receiver for extension functions declared elsewhere.
     */
    companion object
}
