/*
 * Builds and sends GA4 engagement events about the user's first non-actionable week on the home
 * screen. Each public method fills a private CommonParameters record and hands it to trackEvent.
 * trackEvent wraps it in an AnalyticsEvent for the current screen, adds the GTM fields, a fixed
 * event_category and any extra pairs, and sends the event to the Firebase tracker.
 */
package com.zendemex.features.legacy.features.home.domain

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.addGA4GtmParams
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.provider.ScreenNameProvider
import com.zendemex.tracking.withGa4
import javax.inject.Inject

/**
 * The suppression lets sendEligibleWeekExistsEvent reassign its label variable.
 */
@Suppress("VarReassignment")
class HomeFirstNonActionableWeekTrackingHelper @Inject constructor(
    private val screenNameProvider: ScreenNameProvider,
    private val hfAnalytics: HFAnalytics,
) {

    /**
     * The provider is queried on every access, so each event uses the screen name at the time it
     * is sent.
     */
    private val screenName: String
        get() = screenNameProvider.getScreenName()

    /**
     * For example, isShownToUser = false and id "W1" give action "nonActionableWeek|hidden",
     * user_action "hidden" and label "W1".
     */
    fun sendEligibleWeekExistsEvent(firstNonActionableWeekId: String, isShownToUser: Boolean) {
        var eventLabel = SHOWN_TO_USER
        if (!isShownToUser) {
            eventLabel = NOT_SHOWN_TO_USER
        }
        trackEvent(
            CommonParameters(
                name = "Navigation_nonActionableWeekDisplay",
                action = "nonActionableWeek|$eventLabel",
                userAction = eventLabel,
                firstNonActionableWeekId = firstNonActionableWeekId,
                element = "nonActionableWeek",
                label = firstNonActionableWeekId,
            )
        )
    }

    fun sendDeliveryInteractedEvent(
        deliveryDateId: String,
        source: EventSource,
        firstNonActionableWeekId: String
    ) {
        val userAction = "click"

        // For example, source RECIPE, week "W1" and delivery "D2" give action "recipe|click",
        // element "recipe", label "W1|D2", and hf_week_element_clicked "D2".
        trackEvent(
            CommonParameters(
                name = "Navigation_nonActionableWeekClick",
                action = "${source.value}|$userAction",
                userAction = userAction,
                firstNonActionableWeekId = firstNonActionableWeekId,
                element = source.value,
                label = "$firstNonActionableWeekId|$deliveryDateId",
            ),
            mapOf("hf_week_element_clicked" to deliveryDateId)
        )
    }

    /**
     * value feeds both the action prefix and the element parameter of click events.
     */
    enum class EventSource(val value: String) {
        UPCOMING_WEEK("upcomingWeek"),
        RECIPE("recipe")
    }

    private data class CommonParameters(
        val name: String,
        val action: String,
        val userAction: String,
        val label: String,
        val element: String,
        val firstNonActionableWeekId: String,
    )

    /**
     * The event name serves as the Firebase event name, the GTM tribe event and the GTM analytics
     * event.
     */
    private fun trackEvent(commonParameters: CommonParameters, customParameters: Map<String, String> = emptyMap()) {
        AnalyticsEvent(screenName, commonParameters.name).withGa4(Tribe.ENGAGEMENT) {
            addGA4GtmParams(
                tribeEvent = commonParameters.name,
                analyticsEvent = commonParameters.name,
                analyticsEventAction = commonParameters.action,
                analyticsEventLabel = commonParameters.label,
            )
            addParameter("event_category", "nonActionableWeek")
            addParameter("user_action", commonParameters.userAction)
            addParameter("element", commonParameters.element)
            addParameter("hf_week_non_actionable", commonParameters.firstNonActionableWeekId)
            // Custom pairs are added after the fixed parameters.
            customParameters.forEach { (key, value) ->
                addParameter(key, value)
            }
            // The send call comes after every addParameter call, so the event carries all
            // parameters when it is handed to the Firebase tracker.
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }

    companion object {
        private const val SHOWN_TO_USER = "display"
        private const val NOT_SHOWN_TO_USER = "hidden"
    }
}
