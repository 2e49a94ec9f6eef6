/*
 * Sends one GA4 analytics event per action on a week's delivery, all through a single private
 * send. Each public method only fixes the event name and the order of its values. send adds the
 * event name, the subscription id, and a label made of the subscription id followed by the values,
 * joined by "|". Every event uses the same screen name and the WAC tribe, and goes to the Firebase
 * tracker.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.actions.edit.dialog

import com.zendemex.route.EditDeliveryRoute
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4
import javax.inject.Inject

/**
 * The analytics of the actions on a week's delivery: edit, skip, reschedule, resize and donate.
 * Each event's label joins its values with "|" in the order of its parameters.
 */
class EditDeliveryTrackingHelper @Inject constructor(
    private val hfAnalytics: HFAnalytics,
) {

    /**
     * Example: subscription "s", week "w", customer "c", box "b", origin "o" and action "a" give
     * the label "s|w|c|b|o|a".
     */
    fun sendEditDeliveryButtonClickEvent(
        subscriptionId: String,
        weekId: String,
        customerId: String,
        boxId: String,
        originScreen: String,
        originScreenAction: String,
    ) = send("ManageWeek_Click", subscriptionId, weekId, customerId, boxId, originScreen, originScreenAction)

    /**
     * skippedWeek comes before currentWeek in the label.
     */
    fun sendSkipDeliveryButtonClickEvent(
        subscriptionId: String,
        skippedWeek: String,
        currentWeek: String,
        customerId: String,
        boxReceived: String,
        weekStatusAvailability: String,
    ) = send("SkipDelivery_Click", subscriptionId, skippedWeek, currentWeek, customerId, boxReceived, weekStatusAvailability)

    fun sendRescheduleDeliveryButtonClickEvent(
        subscriptionId: String,
        hfWeek: String,
        weekId: String,
        customerId: String,
        boxReceived: String,
        entryPoint: String,
        weekStatus: String,
    ) = send("RescheduleDelivery_Click", subscriptionId, hfWeek, weekId, customerId, boxReceived, entryPoint, weekStatus)

    /**
     * boxReceived is an Int and is turned into its decimal text, so 2 appears as "2" in the label.
     */
    fun sendResizeDeliveryClickEvent(
        subscriptionId: String,
        hfWeek: String,
        skuId: String,
        customerId: String,
        boxReceived: Int,
        weekId: String,
        entryPoint: String,
        weekStatus: String,
    ) = send("ResizeDelivery_Click", subscriptionId, hfWeek, skuId, customerId, boxReceived.toString(), weekId, entryPoint, weekStatus)

    fun sendResizeDeliveryConfirmationPopupEvent(
        subscriptionId: String,
        hfWeek: String,
        skuId: String,
        customerId: String,
        boxReceived: Int,
        weekId: String,
        entryPoint: String,
        weekStatus: String,
    ) = send("ResizeDelivery_Confirmation", subscriptionId, hfWeek, skuId, customerId, boxReceived.toString(), weekId, entryPoint, weekStatus)

    fun sendResizeDeliverySelectMealsEvent(
        subscriptionId: String,
        hfWeek: String,
        skuId: String,
        customerId: String,
        boxReceived: Int,
        weekId: String,
    ) = send("ResizeDelivery_SelectMeals", subscriptionId, hfWeek, skuId, customerId, boxReceived.toString(), weekId)

    /**
     * Unlike the other resize events, boxReceived arrives as text here, and entryPoint is written
     * as its trackingValue.
     */
    fun sendResizeConfirmClickEvent(
        subscriptionId: String,
        currentYearWeek: String,
        volume: String,
        customerId: String,
        boxReceived: String,
        weekId: String,
        changedSize: String,
        entryPoint: EditDeliveryRoute.EntryPoint,
        weekStatus: String,
    ) = send(
        "ResizeDelivery_ConfirmClick", subscriptionId, currentYearWeek, volume, customerId, boxReceived, weekId, changedSize,
        entryPoint.trackingValue, weekStatus,
    )

    /**
     * Same values as the close event; only the event name tells them apart.
     */
    fun sendDonateConfirmationPopupEvent(
        subscriptionId: String,
        hfWeek: String,
        customerId: String,
        boxesReceived: Int,
        weekId: String,
    ) = send("DonateDelivery_Confirmation", subscriptionId, hfWeek, customerId, boxesReceived.toString(), weekId)

    fun sendDonateConfirmationPopupCloseEvent(
        subscriptionId: String,
        hfWeek: String,
        customerId: String,
        boxesReceived: Int,
        weekId: String,
    ) = send("DonateDelivery_ConfirmationClose", subscriptionId, hfWeek, customerId, boxesReceived.toString(), weekId)

    /**
     * subscriptionId is sent twice: as its own parameter and as the first part of the label. An
     * empty value still takes its slot, so "s", "" and "c" give "s||c".
     */
    private fun send(eventName: String, subscriptionId: String, vararg values: String) {
        // SCREEN_NAME and eventName form the event, which is the receiver inside the block.
        withGa4(event = AnalyticsEvent(SCREEN_NAME, eventName), tribe = Tribe.WAC) {
            val event = this
            event.addParameter("event_name", eventName)
            event.addParameter("subscription_id", subscriptionId)
            event.addParameter("event_label", (listOf(subscriptionId) + values).joinToString("|"))
            // Sent to the Firebase tracker class once all three parameters are in place.
            hfAnalytics.send(event, FirebaseTracker::class)
        }
    }

    private companion object {
        const val SCREEN_NAME = "My Deliveries"
    }
}
