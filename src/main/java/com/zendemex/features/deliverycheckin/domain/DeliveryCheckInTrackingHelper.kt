/*
 * Each public method fixes an event name, an action and a label, then hands them to send. send
 * wraps them in one GA4 event tagged to the engagement tribe and dispatches it to the Firebase
 * tracker only. The screen name is read from ScreenNameProvider on every send, so an event carries
 * the screen that is current when it fires. Labels join a source and the week with a pipe; for
 * week "W10", the tooltip label is "tooltip|W10".
 */
package com.zendemex.features.deliverycheckin.domain

import com.zendemex.route.DeliveryCheckInRoute
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.provider.ScreenNameProvider
import com.zendemex.tracking.withGa4
import javax.inject.Inject

/**
 * Events of the delivery check-in: its entry (button, tooltip, sheet shown on its own), the
 * option chosen, and the positive reinforcement feedback.
 */
class DeliveryCheckInTrackingHelper @Inject constructor(
    private val screenNameProvider: ScreenNameProvider,
    private val hfAnalytics: HFAnalytics,
) {

    fun sendTooltipShownEvent(weekId: String) =
        send("ReviewDelivery_tooltipDisplay", "tooltip|display", "tooltip|$weekId", weekId)

    fun sendTooltipDismissedEvent(weekId: String) =
        send("ReviewDelivery_tooltipDismiss", "tooltip|dismiss", "tooltip|$weekId", weekId)

    fun sendBottomSheetShownAutomaticallyEvent(weekId: String) =
        send("ReviewDelivery_automaticDisplay", "bottomSheet|display", "automatic|$weekId", weekId)

    /**
     * The access flow's enum name is lowercased for the label, so a constant named A_B gives
     * "a_b|<week>".
     */
    fun sendDeliveryCheckInButtonClickedEvent(weekId: String, accessFlow: DeliveryCheckInRoute.DeliveryCheckInAccessFlow) =
        send("ReviewDelivery_buttonClick", "button|click", "${accessFlow.name.lowercase()}|$weekId", weekId)

    fun sendOptionClickedEvent(weekId: String, option: String) =
        send("ReviewDelivery_optionClick", "option|click", "$option|$weekId", weekId)

    /**
     * A null extraInfo is sent as an empty string, so both extra keys are always present. menuWeek
     * fills the same menu_week key that weekId fills for the other events.
     */
    fun sendPositiveReinforcementFeedback(
        entryPoint: DeliveryCheckInRoute.DeliveryCheckInAccessFlow,
        menuWeek: String,
        feedbackPills: String,
        extraInfo: String?,
    ) = send(
        "ReviewDelivery_positiveFeedback", "feedback|submit", "${entryPoint.name.lowercase()}|$menuWeek", menuWeek,
        mapOf("feedback_pills" to feedbackPills, "extra_info" to extraInfo.orEmpty()),
    )

    fun sendPositiveReinforcementDismissedEvent(entryPoint: DeliveryCheckInRoute.DeliveryCheckInAccessFlow, menuWeek: String) =
        send("ReviewDelivery_positiveFeedbackDismiss", "feedback|dismiss", "${entryPoint.name.lowercase()}|$menuWeek", menuWeek)

    private fun send(
        eventName: String,
        action: String,
        label: String,
        weekId: String,
        extra: Map<String, String> = emptyMap(),
    ) {
        // Dispatch happens inside the builder block after every parameter has been added, so the
        // event goes out complete.
        withGa4(AnalyticsEvent(screenNameProvider.getScreenName(), eventName), Tribe.ENGAGEMENT) {
            // The generic trigger name goes under "event", and the specific event name goes under
            // "event_name".
            addParameter("event", "gaEventTrigger")
            addParameter("event_name", eventName)
            addParameter("event_category", "reviewDelivery")
            addParameter("event_action", action)
            addParameter("event_label", label)
            addParameter("menu_week", weekId)
            // Empty for every event except the positive feedback one.
            addParameters(extra)
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }
}
