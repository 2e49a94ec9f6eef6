/*
 * Builds the GA4 analytics event for opening the editable order summary drawer, attributed to the
 * menu tribe and the My Deliveries screen label. The nested EntryPoint enum records where the
 * drawer was opened from. Its value is appended to the label and also sent on its own as
 * entry_point, together with the shop country code. Cutoff info is fixed to pre-cutoff.
 */
package com.zendemex.food.editableordersummary.domain.analytics

import com.zendemex.domain.menu.tracking.addCutOffInfo
import com.zendemex.domain.menu.tracking.addEvent
import com.zendemex.domain.menu.tracking.addEventAction
import com.zendemex.domain.menu.tracking.addEventCategory
import com.zendemex.domain.menu.tracking.addEventLabel
import com.zendemex.domain.menu.tracking.addEventName
import com.zendemex.domain.menu.tracking.addHfWeek
import com.zendemex.domain.menu.tracking.addSubscriptionId
import com.zendemex.food.analytics.Screen
import com.zendemex.food.editableordersummary.analytics.EditableOrderSummaryTrackingEvent
import com.zendemex.food.menu.api.WeekId
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.withGa4

/**
 * Kept top-level and file-private, unlike the constants in the companion object. Both are visible
 * to the class.
 */
private const val EVENT_ACTION = "orderSummaryDrawerOpen"

internal data class DrawerOpenTrackingEvent(
    private val countryCode: String,
    private val entryPoint: EntryPoint,
    private val weekId: WeekId
) : EditableOrderSummaryTrackingEvent {

    override fun createAnalyticsEvent(): AnalyticsEvent {
        // The same text is defined again inside eventLabel. Both copies must change together, or
        // cutoff info and the label will disagree.
        val trackableCutoffInfo = "Pre-cutoff"
        return AnalyticsEvent(Screen.MY_DELIVERIES.label, EVENT_NAME).withGa4(Tribe.MENU) {
            addEvent(EVENT_NAME)
            addEventName(EVENT_NAME)
            addHfWeek(weekId.id)
            addSubscriptionId(weekId.subscriptionId)
            addCutOffInfo(trackableCutoffInfo)
            addEventCategory(EVENT_CATEGORY)
            addEventAction(EVENT_ACTION)
            addEventLabel(eventLabel(entryPoint))
            addParameter("entry_point", entryPoint.value)
            addParameter("shop_country_code", countryCode)
        }
    }

    /**
     * Takes entryPoint as a parameter that shadows the property of the same name. The only caller
     * passes that property, so the result is the same. For example, subscription S1, week W1 and
     * MENU_EDIT_MODE give S1|W1|Pre-cutoff|menuEditmode.
     */
    private fun eventLabel(entryPoint: EntryPoint): String {
        val trackableCutoffInfo = "Pre-cutoff"

        return "${weekId.subscriptionId}|${weekId.id}|$trackableCutoffInfo|${entryPoint.value}"
    }

    private companion object {
        const val EVENT_NAME = "OrderSummary_EditableSummaryDrawerOpen"
        const val EVENT_CATEGORY = "editableOrderSummary"
    }

    /**
     * The value strings, not the enum names, reach analytics. Renaming a constant leaves the
     * tracked data unchanged, but editing a value string changes it.
     */
    internal enum class EntryPoint constructor(val value: String) {
        MENU_EDIT_MODE("menuEditmode"),
        MY_DELIVERIES("MyDeliveries")
    }
}
