/*
 * Builds the "My Deliveries" AnalyticsEvent for a change-box-size tap in week management, adding
 * GA4 fields under Tribe.MENU. The inputs are the WeekId plus six plain strings, and the label
 * that joins them is computed once, at construction. Each value reaches the event twice: once
 * inside that pipe-joined label and once as its own GA4 field. The exception is userId, which
 * appears only in the label.
 */
package com.zendemex.features.menuviewinterface.analytics

import com.zendemex.domain.menu.tracking.addEvent
import com.zendemex.domain.menu.tracking.addEventAction
import com.zendemex.domain.menu.tracking.addEventCategory
import com.zendemex.domain.menu.tracking.addEventLabel
import com.zendemex.domain.menu.tracking.addEventName
import com.zendemex.domain.menu.tracking.addHfWeek
import com.zendemex.domain.menu.tracking.addSubscriptionId
import com.zendemex.food.menu.api.WeekId
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.withGa4

data class MenuViewInterfaceResizeDeliveryEvent(
    private val currentHfWeek: String,
    private val entryPoint: String,
    private val loyalty: String,
    private val sku: String,
    private val userId: String,
    private val weekId: WeekId,
    private val weekStatus: String,
) : MenuViewInterfaceTrackingEvent {
    /**
     * The label has eight pipe-separated segments in this fixed order. Example: u1, w6, gold, 42,
     * sku1, w7, open and menu give u1|w6|gold|42|sku1|w7|open|menu.
     */
    private val label = buildString {
        append("$userId|$currentHfWeek|$loyalty|${weekId.subscriptionId}|$sku|${weekId.id}|$weekStatus|$entryPoint")
    }

    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEvent(
            "My Deliveries",
            "ManageWeek_ChangeBoxSizeClick",
        ).also { event ->
            event.withGa4(Tribe.MENU) {
                addEvent("ManageWeek_ChangeBoxSizeClick")
                addEventName("ManageWeek_ChangeBoxSizeClick")
                addEventCategory("manageWeek")
                addEventAction("manageWeek|changeBoxSize")
                addEventLabel(label)
                addHfWeek(weekId.id)
                addSubscriptionId(weekId.subscriptionId)
                // These keys are snake_case strings passed straight to addParameter, not through
                // the named add helpers used above.
                addParameter("current_hf_week", currentHfWeek)
                addParameter("sku", sku)
                addParameter("loyalty", loyalty)
                addParameter("entry_point", entryPoint)
                addParameter("week_status", weekStatus)
            }
        }
    }
}
