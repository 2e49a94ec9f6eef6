package com.zendemex.features.pastdeliveries.ui.screen

/** The test tags of the past deliveries screen. */
data class PastDeliveriesScreenTestTags(
    val component: String = "PAST_DELIVERIES_LIST",
    val loader: String = "PAST_DELIVERIES_LOADER",
    val emptyState: String = "PAST_DELIVERIES_EMPTY_STATE",
    val deliveryCheckInButton: String = "PAST_DELIVERIES_DELIVERY_CHECK_IN",
)
