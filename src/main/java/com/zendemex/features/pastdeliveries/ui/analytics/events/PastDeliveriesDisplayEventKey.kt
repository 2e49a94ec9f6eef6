package com.zendemex.features.pastdeliveries.ui.analytics.events

import com.zendemex.food.analytics.key.FoodEventKey

/** The past deliveries screen was shown. */
data object PastDeliveriesDisplayEventKey : FoodEventKey {
    override val eventName: String = "past_deliveries_display"
}
