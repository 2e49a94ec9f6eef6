/*
 * Carries the week and savings strings for the savings display event. As a data class, two keys
 * with equal fields compare equal.
 */
package com.zendemex.food.editableordersummary.analytics

import com.zendemex.food.analytics.key.FoodEventKey

data class OrderSummarySavingsDisplayKey(
    val weekId: String,
    val savings: String
) : FoodEventKey {
    override val eventName: String
        get() = "OrderSummary_SavingsDisplay"
    private val resourceLink : String
        get() =  "https://tracking-tool.example/tracking/9da210b042748cb64c292c324abbc432/"
}
