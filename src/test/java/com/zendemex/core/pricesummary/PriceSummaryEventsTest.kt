/*
 * Builds the price summary's two analytics events from their keys and checks the parameters each
 * one carries. Each event's createAnalyticsEvent returns a Single that the test resolves at once
 * with blockingGet, so every check runs on the finished parameter map.
 */
package com.zendemex.core.pricesummary

import com.zendemex.core.pricesummary.domain.analytics.OrderSummaryEOSSeenEvent
import com.zendemex.core.pricesummary.domain.analytics.OrderSummaryEOSSeenKey
import com.zendemex.core.pricesummary.domain.analytics.OrderSummaryLoyaltyBenefitSummaryEvent
import com.zendemex.core.pricesummary.domain.analytics.OrderSummaryLoyaltyBenefitSummaryEventKey
import com.zendemex.core.pricesummary.domain.model.PricingDetailsMode
import com.zendemex.food.menu.api.WeekId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The price summary's own events: which week it was seen for, and how its loyalty benefit summary was used. */
class PriceSummaryEventsTest {

    /**
     * The second argument is the subscription, and the week's own id leads the seen event's label.
     */
    private val week = WeekId("2026-W52", "5001")

    @Test
    fun `the summary seen on the first editable week is told as the current week, any other as a future one`() {
        val current = OrderSummaryEOSSeenEvent().createAnalyticsEvent(OrderSummaryEOSSeenKey(week, PricingDetailsMode.FirstEditableWeek)).blockingGet()
        assertEquals("2026-W52|currentWeek|pageLoad|true", current.parameters["event_label"])
        // Takes whichever mode is declared first apart from FirstEditableWeek, so the check holds
        // for any other mode the enum has.
        val future = PricingDetailsMode.values().first { it != PricingDetailsMode.FirstEditableWeek }
        assertEquals("futureWeek", OrderSummaryEOSSeenEvent().createAnalyticsEvent(OrderSummaryEOSSeenKey(week, future)).blockingGet().parameters["weekType"])
    }

    @Test
    fun `the loyalty benefit summary is an accordion above one benefit and only a click tells whether it was open`() {
        val event = OrderSummaryLoyaltyBenefitSummaryEvent { "US" }
        // With a count of 1 the summary is no accordion, and a seen event carries no is_expanded
        // key at all.
        val seen = event.createAnalyticsEvent(OrderSummaryLoyaltyBenefitSummaryEventKey.Seen(week, 1, "$5.00")).blockingGet().parameters
        assertEquals(false, seen["is_accordion"])
        assertFalse(seen.containsKey("is_expanded"))
        assertEquals("US", seen["shop_country_code"])
        // A count of 2 makes it an accordion, and only this click key passes isExpanded through to
        // the parameters.
        val click = event.createAnalyticsEvent(OrderSummaryLoyaltyBenefitSummaryEventKey.Click(week, 2, "$9.00", isExpanded = true)).blockingGet().parameters
        assertEquals(true, click["is_accordion"])
        assertEquals(true, click["is_expanded"])
        assertEquals("LoyaltyBenefitSummary|click", click["event_action"])
    }
}
