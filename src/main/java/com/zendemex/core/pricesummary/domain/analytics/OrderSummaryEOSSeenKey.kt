/*
 * Describes the order summary seen tracking event: which week was viewed, whether it is the
 * current or a future week, and whether the total price was shown.
 */
package com.zendemex.core.pricesummary.domain.analytics

import com.zendemex.core.pricesummary.domain.model.PricingDetailsMode
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.food.menu.api.WeekId

data class OrderSummaryEOSSeenKey(
    val weekType: WeekType,
    val hfWeek: WeekId,
    val isTotalPriceShown: Boolean
) : FoodEventKey {

    /**
     * Maps FirstEditableWeek to CURRENT_WEEK and every other mode to FUTURE_WEEK, and this path
     * always sets isTotalPriceShown to true.
     */
    constructor(
        hfWeek: WeekId,
        pricingDetailsMode: PricingDetailsMode
    ) : this(
        when (pricingDetailsMode) {
            PricingDetailsMode.FirstEditableWeek -> WeekType.CURRENT_WEEK
            else -> WeekType.FUTURE_WEEK
        },
        hfWeek,
        true
    )

    override val eventName: String = "Order_Summary_EOS_seen"

    val resourceLink: String =
        "https://tracking.example/tracking_tool/47e5de1715ea07bb6ae2eab9ca02fcf2/"

    /**
     * These camel-case values are distinct from the all-lowercase ones in
     * ShoppingActionsCartScrollEventKey.WeekType.
     */
    enum class WeekType(val trackingValue: String) {
        CURRENT_WEEK("currentWeek"),
        FUTURE_WEEK("futureWeek")
    }
}
