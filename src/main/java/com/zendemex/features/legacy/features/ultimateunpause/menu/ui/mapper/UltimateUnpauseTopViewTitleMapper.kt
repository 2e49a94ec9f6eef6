/*
 * Picks the top view title from the number of days left before the cutoff date. It uses a last-day
 * title at zero, a one-day title at one, and otherwise a title formatted with the count.
 */
package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * Provides a title string to be shown in Ultimate Unpause top view.
 */
class UltimateUnpauseTopViewTitleMapper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val stringProvider: StringProvider
) {

    fun apply(ultimateUnpauseCutoffDate: String): String {
        val remainingDays = dateTimeUtils.remainingDays(ultimateUnpauseCutoffDate)
        return when {
            remainingDays == 0 -> stringProvider.getString("myDeliveries.ultimateunpause.banner.title.lastDay")
            remainingDays == 1 -> stringProvider.getString("myDeliveries.ultimateunpause.banner.title.oneDayRemaining")
            else -> stringProvider.getString("myDeliveries.ultimateunpause.banner.title.multipleDaysRemaining", remainingDays)
        }
    }

    companion object
}
