/*
 * Describes the cart scroll tracking event, which carries the screen info and week id providers
 * along with a current or future week type.
 */
package com.zendemex.core.pricesummary.domain.analytics

import com.zendemex.core.pricesummary.domain.model.PricingDetailsMode
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.food.analytics.provider.ScreenInfoProvider
import com.zendemex.food.menu.api.domain.components.WeekIdProvider

/**
 * As a data class, equality and hashCode depend on how the two providers implement equals.
 */
data class ShoppingActionsCartScrollEventKey(
    val screenInfoProvider: ScreenInfoProvider,
    val weekIdProvider: WeekIdProvider,
    val weekType: WeekType
) : FoodEventKey {

    /**
     * Maps FirstEditableWeek to CURRENT_WEEK and every other pricing mode to FUTURE_WEEK, the same
     * rule OrderSummaryEOSSeenKey uses.
     */
    constructor(
        screenInfoProvider: ScreenInfoProvider,
        weekIdProvider: WeekIdProvider,
        priceDetailsMode: PricingDetailsMode
    ) : this(
        screenInfoProvider,
        weekIdProvider,
        when (priceDetailsMode) {
            PricingDetailsMode.FirstEditableWeek -> WeekType.CURRENT_WEEK
            else -> WeekType.FUTURE_WEEK
        }
    )

    override val eventName: String = "ShoppingActionsCart_Scroll"

    val resourceLink: String =
        "https://tracking.example/tracking/f627554c904a65f7dfaf13557b673b38/"

    /**
     * The values are all lowercase and cannot be swapped with OrderSummaryEOSSeenKey's camel-case
     * WeekType values.
     */
    enum class WeekType(val trackingValue: String) {
        CURRENT_WEEK("currentweek"),
        FUTURE_WEEK("futureweek")
    }
}
