/*
 * Immutable snapshot of the store-front display for one week that turns itself into an analytics
 * event. createAnalyticsEvent passes the builder fixed tribe and naming strings plus a pipe-joined
 * label. It then attaches all nine fields as snake_case parameters.
 */
package com.zendemex.storefront.presentation.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

data class StoreSeenEvent(
    private val weekStatus: String,
    private val weekId: String,
    private val customerId: String,
    private val subscriptionId: String,
    private val weekEditable: String,
    private val cutOff: String,
    private val personalCutoffDate: String,
    private val ultimateCutoffDate: String,
    private val mealChoice: String
) : TrackingEvent {
    /**
     * The label leaves out customerId and subscriptionId, so those two appear only as parameters.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent = AnalyticsEventBuilder(
        Tribe.ORDER_MANAGEMENT,
        "storeFront",
        "Navigation_StoreFrontDisplay",
        "weekChoice",
        "storeFront|display",
        buildEventLabel()
    ).addParameters(
        "menu_week" to weekId,
        "week_status" to weekStatus,
        "customer_id" to customerId,
        "subscription_id" to subscriptionId,
        "week_editable" to weekEditable,
        "cut_off" to cutOff,
        "personal_cut_off_date" to personalCutoffDate,
        "ultimate_cut_off_date" to ultimateCutoffDate,
        "meal_choice" to mealChoice
    ).build()

    /**
     * Joins seven fields in a fixed order with six pipes. For example, status S, editable E, week
     * W, cut-off C, personal P, ultimate U and meal M give "S|E|W|C|P|U|M".
     */
    private fun buildEventLabel(): String =
        "$weekStatus" +
            "|$weekEditable" +
            "|$weekId" +
            "|$cutOff" +
            "|$personalCutoffDate" +
            "|$ultimateCutoffDate" +
            "|$mealChoice"

    private companion object
}
