package com.zendemex.features.legacy.features.ultimateunpause.domain.model

import com.zendemex.features.legacy.features.ultimateunpause.ui.view.UltimateUnpauseTrackingHelper

/**
 * What every event of unpausing a skipped week reports: the week and its usual delivery, how many
 * days are left to unpause it, where it was opened from and the customer's boxes received.
 */
data class UltimateUnpauseTrackingInfo(
    val subscriptionId: String,
    val weekId: String,
    val label: String,
    val oldDeliveryDate: String,
    val oldDeliveryWeekDay: String,
    val daysLeftUntilUltimateCutoff: Int,
    val entryPoint: UltimateUnpauseTrackingHelper.EntryPoint,
    val loyalty: Int,
)
