/*
 * Builds the event sent when the editable order summary's pricing details are seen. The event
 * records the week type, what triggered it, and whether the total price was shown. triggeredOn
 * defaults to PAGE_LOAD when the caller omits it. The withGa4 block adds each value as a named
 * parameter and also joins them into the eventLabel string. Unlike the other events here, the
 * block does not call addEvent or addEventName, so the name comes only from the AnalyticsEvent
 * constructor.
 */
package com.zendemex.food.editableordersummary.domain.analytics

import com.zendemex.domain.menu.tracking.addEventCategory
import com.zendemex.domain.menu.tracking.addHfWeek
import com.zendemex.domain.menu.tracking.addSubscriptionId
import com.zendemex.food.editableordersummary.analytics.EditableOrderSummaryTrackingEvent
import com.zendemex.food.editableordersummary.domain.analytics.model.TriggeredOn
import com.zendemex.food.editableordersummary.domain.analytics.model.WeekType
import com.zendemex.food.menu.api.WeekId
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.utils.addEventAction
import com.zendemex.tracking.utils.addEventLabel
import com.zendemex.tracking.withGa4

data class PricingDetailsTrackingEvent(
    private val weekType: WeekType,
    private val triggeredOn: TriggeredOn = TriggeredOn.PAGE_LOAD,
    private val isTotalPriceShown: Boolean,
    private val weekId: WeekId,
) : EditableOrderSummaryTrackingEvent {

    private companion object {
        const val ST_EOS_SEEN = "Order_Summary_EOS_seen"
        const val WEEK_TYPE = "weekType"
        const val TRIGGERED_ON = "triggeredOn"
        const val IS_TOTAL_PRICE_SHOWN = "isTotalPriceShown"
    }

    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(screenName = "Order Summary",
            eventName = ST_EOS_SEEN
        ).apply {
            withGa4(Tribe.MENU) {
                addHfWeek(weekId.id)
                addSubscriptionId(weekId.subscriptionId)
                addEventAction("view")
                addEventCategory("editableOrderSummary")
                addEventLabel(eventLabel)
                addParameter(WEEK_TYPE, weekType.trackingValue)
                addParameter(TRIGGERED_ON, triggeredOn.trackingValue)
                // The Boolean is passed as-is here, while the label below turns it into the text
                // "true" or "false".
                addParameter(IS_TOTAL_PRICE_SHOWN, isTotalPriceShown)
            }
        }

    /**
     * The label leaves out the subscription id. For example, week "W10", week type "current",
     * trigger "pageLoad" and a shown total give "W10|current|pageLoad|true".
     */
    private val eventLabel: String
        get() = "${weekId.id}|${weekType.trackingValue}|${triggeredOn.trackingValue}|$isTotalPriceShown"
}
