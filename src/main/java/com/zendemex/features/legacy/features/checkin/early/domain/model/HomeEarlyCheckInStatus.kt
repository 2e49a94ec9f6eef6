package com.zendemex.features.legacy.features.checkin.early.domain.model

/**
 * The early check-in pill of a home week: none, or a reminder of the days left until the cut-off.
 */
sealed class HomeEarlyCheckInStatus {
    data object None : HomeEarlyCheckInStatus()

    data class Simple(val daysLeftUntilCutoff: Int) : HomeEarlyCheckInStatus()
}
