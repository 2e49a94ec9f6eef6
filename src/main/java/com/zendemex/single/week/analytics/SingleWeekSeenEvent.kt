/*
 * Describes one display of a week on the My Deliveries screen as a Navigation_WeekChoiceDisplay
 * analytics event for the order management tribe. All eleven values are sent unchanged as named
 * parameters. Nine of them, all but customerId and subscriptionId, are also joined into a
 * pipe-separated label. Nothing is validated or converted, so an empty string passes through as an
 * empty field.
 */
package com.zendemex.single.week.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addHfWeek

/**
 * Every field is a String, so callers must format each value before construction. Equality and
 * copy cover all eleven values.
 */
data class SingleWeekSeenEvent(
    private val weekStatus: String,
    private val hfWeek: String,
    private val customerId: String,
    private val subscriptionId: String,
    private val weekEditable: String,
    private val cutOff: String,
    private val personalCutoffDate: String,
    private val ultimateCutoffDate: String,
    private val mealChoice: String,
    private val bellIcon: String,
    private val entryPoint: String
) : TrackingEvent {

    /**
     * hfWeek is passed both as the "hf_week" parameter and again as the explicit "hf_week" parameter.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent = AnalyticsEventBuilder(
        tribe = Tribe.ORDER_MANAGEMENT,
        screenName = "My Deliveries",
        event = "Navigation_WeekChoiceDisplay",
        eventCategory = "weekChoice",
        eventAction = "selectWeek|display",
        eventLabel = buildEventLabel()
    )
        .addParameter("hf_week", hfWeek)
        .addParameters(
            "hf_week" to hfWeek,
            "week_status" to weekStatus,
            "customer_id" to customerId,
            "subscription_id" to subscriptionId,
            "week_editable" to weekEditable,
            "cut_off" to cutOff,
            "personal_cut_off_date" to personalCutoffDate,
            "ultimate_cut_off_date" to ultimateCutoffDate,
            "meal_choice" to mealChoice,
            "bell_icon" to bellIcon,
            "entry_point" to entryPoint
        )
        .build()

    /**
     * Joins nine fields with "|" in a fixed order that differs from the parameter order:
     * weekStatus comes first and weekEditable second. For example, values a through i give
     * "a|b|c|d|e|f|g|h|i", and an empty cutOff leaves two adjacent pipes.
     */
    private fun buildEventLabel(): String = StringBuilder()
        .append(weekStatus)
        .append("|").append(weekEditable)
        .append("|").append(hfWeek)
        .append("|").append(cutOff)
        .append("|").append(personalCutoffDate)
        .append("|").append(ultimateCutoffDate)
        .append("|").append(mealChoice)
        .append("|").append(bellIcon)
        .append("|").append(entryPoint)
        .toString()
}
