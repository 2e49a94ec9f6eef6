/*
 * Picks the wallet-pill variant of the top view title from the days left before the cutoff. It
 * uses the same zero, one and otherwise branching as the plain title mapper, but with wallet pill
 * string keys.
 */
package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * Provides a title string to be shown in Ultimate Unpause top view for the wallet pill.
 */
class WalletPillInUltimateUnpauseTopViewTitleMapper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val stringProvider: StringProvider
) {

    fun apply(ultimateUnpauseCutoffDate: String): String {
        val remainingDays = dateTimeUtils.remainingDays(ultimateUnpauseCutoffDate)
        return when {
            remainingDays == 0 -> stringProvider.getString("wallet.pill.ultimate-unpause.lastDayRemaining")
            remainingDays == 1 -> stringProvider.getString("wallet.pill.ultimate-unpause.oneDayRemaining")
            else -> stringProvider.getString("wallet.pill.ultimate-unpause.multipleDaysRemaining")
                .replace("{{days}}", remainingDays.toString())
        }
    }

    companion object
}
