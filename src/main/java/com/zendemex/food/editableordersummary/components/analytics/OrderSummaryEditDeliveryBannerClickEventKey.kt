/*
 * Identifies a banner click by its WeekId. The event reads that object's id and subscriptionId for
 * its label, and the event name is fixed.
 */
package com.zendemex.food.editableordersummary.components.analytics

import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.food.menu.api.WeekId

data class OrderSummaryEditDeliveryBannerClickEventKey(
    val weekId: WeekId
) : FoodEventKey {
    override val eventName: String
        get() = "OrderSummary_EditDeliveryBannerClick"
    private val resourceLink: String
        get() = "https://tracking-tool.example/tracking_tool/36158d5217714e3733a458459d3f43c0/"
}
