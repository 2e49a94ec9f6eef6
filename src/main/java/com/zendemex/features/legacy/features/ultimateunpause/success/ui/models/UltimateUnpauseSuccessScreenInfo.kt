package com.zendemex.features.legacy.features.ultimateunpause.success.ui.models

/**
 * What the thanks for unpausing a week says: the week's (new) cut-off, the subscription's usual
 * delivery weekday (1 = Monday) and whether it was the week a plan settings reschedule left empty.
 */
data class UltimateUnpauseSuccessScreenInfo(
    val cutoffDate: String,
    val deliveryWeekday: Int,
    val isMissingDeliveryFeatureEnabled: Boolean,
)
