/*
 * Builds the analytics event sent when the main floating call-to-action is clicked in the editable
 * order summary. The constructor takes the step, button label, screen, country and week.
 * createAnalyticsEvent adds the week id and subscription id as separate fields and sends the
 * country under "shop_country_code". It then joins these values into one pipe-separated label
 * through the eventLabel getter.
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
import com.zendemex.food.editableordersummary.analytics.EditableOrderSummaryTrackingEvent
import com.zendemex.food.menu.api.WeekId
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.withGa4

data class FloatingCtaTrackingClickEvent(
    private val stepName: String,
    private val ctaLabel: String,
    private val screenName: String,
    private val countryCode: String,
    private val weekId: WeekId,
) : EditableOrderSummaryTrackingEvent {

    private companion object {
        const val ST_EOS_MAIN_CTA_CLICKED = "OrderSummary_MainCtaClicked"
        /**
         * This is a raw parameter key, passed to addParameter because no dedicated helper is
         * imported for it.
         */
        const val FIELD_SHOP_COUNTRY_CODE = "shop_country_code"
    }

    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(screenName = screenName,
            eventName = ST_EOS_MAIN_CTA_CLICKED
        ).apply {
            withGa4(Tribe.MENU) {
                addEvent(ST_EOS_MAIN_CTA_CLICKED)
                addEventName(ST_EOS_MAIN_CTA_CLICKED)
                addEventCategory("editableOrderSummary")
                addEventAction("mainCtaClicked")
                addHfWeek(weekId.id)
                addSubscriptionId(weekId.subscriptionId)
                addParameter(FIELD_SHOP_COUNTRY_CODE, countryCode)
                // This cut-off text is also written separately inside eventLabel, so both must
                // change together to stay consistent.
                addCutOffInfo("Pre-cutoff")
                addEventLabel(eventLabel)
            }
        }

    /**
     * The getter has no backing field, so reading it inside createAnalyticsEvent is fine even
     * though it is declared below. For example, subscription "S9", week "W10", step "review" and
     * label "Save" give "S9|W10|Pre-cutoff|review|Save".
     */
    private val eventLabel: String
    get() {
        val cutoffInfo = "Pre-cutoff"
        return "${weekId.subscriptionId}|${weekId.id}|$cutoffInfo|$stepName|$ctaLabel"
    }
}
