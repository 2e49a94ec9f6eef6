package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models

/**
 * One day a delivery can be moved to: its weekday, day and month, the extra price of its slot, and
 * the slot ([handle]) chosen when the day is tapped; a day without slots is disabled.
 */
data class ChangeDayOptionModel(
    val isEnabled: Boolean,
    val handle: String,
    val dayWeek: String,
    val dayMonth: String,
    val month: String,
    val price: String,
    val isSelected: Boolean,
)
