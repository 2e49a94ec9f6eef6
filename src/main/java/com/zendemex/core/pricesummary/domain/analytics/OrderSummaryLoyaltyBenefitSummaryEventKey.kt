/*
 * Defines the loyalty benefit summary tracking keys: a Seen variant for display and a Click
 * variant for a tap. LoyaltyBenefitSummaryAnalyticsFunction reads the shared fields for both
 * variants and adds is_expanded only for a Click.
 */
package com.zendemex.core.pricesummary.domain.analytics

import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.food.analytics.model.UserAction
import com.zendemex.food.menu.api.WeekId

/**
 * The user action tells the two variants apart, because Seen and Click share the same event name.
 */
interface OrderSummaryLoyaltyBenefitSummaryEventKey : FoodEventKey {
    val menuWeek: WeekId
    val benefitsCount: Int
    val benefitsValue: String
    val userAction: UserAction

    data class Seen(
        override val menuWeek: WeekId,
        override val benefitsCount: Int,
        override val benefitsValue: String
    ) : OrderSummaryLoyaltyBenefitSummaryEventKey {

        /**
         * Fixed to DISPLAY, so a Seen event's action is "LoyaltyBenefitSummary|" followed by the
         * DISPLAY value.
         */
        override val userAction: UserAction = UserAction.DISPLAY
        override val eventName: String = "OrderSummary_LoyaltyBenefitSummary"

        val resourceLink: String =
            "https://tracking.example/tracking/eb3f4b0ff5c243af38e2c10d86ecbad8/"
    }

    data class Click(
        override val menuWeek: WeekId,
        override val benefitsCount: Int,
        override val benefitsValue: String,
        val isExpanded: Boolean
    ) : OrderSummaryLoyaltyBenefitSummaryEventKey {

        override val userAction: UserAction = UserAction.CLICK
        override val eventName: String = "OrderSummary_LoyaltyBenefitSummary"

        val resourceLink: String =
            "https://tracking.example/tracking/eb3f4b0ff5c243af38e2c10d86ecbad8/"
    }
}
