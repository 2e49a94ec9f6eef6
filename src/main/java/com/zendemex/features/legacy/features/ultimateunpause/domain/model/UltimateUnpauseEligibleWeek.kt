package com.zendemex.features.legacy.features.ultimateunpause.domain.model

/**
 * The first week of a subscription that ultimate unpause can deliver again, if any.
 */
sealed class UltimateUnpauseEligibleWeek {
    data object NotEligible : UltimateUnpauseEligibleWeek()

    data class Eligible(val weekId: String, val firstAvailableDeliveryDate: String) : UltimateUnpauseEligibleWeek()
}
