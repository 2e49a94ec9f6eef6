package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models

/**
 * One time window of the chosen day (slot [handle]) and its extra price.
 */
data class ChangeDayWindowModel(
    val handle: String,
    val timeWindow: String,
    val price: String?,
    val isSelected: Boolean,
)
