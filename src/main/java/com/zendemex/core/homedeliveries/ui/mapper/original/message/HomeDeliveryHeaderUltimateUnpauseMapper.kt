/*
 * Builds a countdown header toward the ultimate cut-off date. The day count from
 * DateTimeUtils.remainingDays chooses one of three templates. Only the message argument is
 * supplied.
 */
package com.zendemex.core.homedeliveries.ui.mapper.original.message

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.homedeliveries.ui.model.original.HeaderMessageUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import javax.inject.Inject

class HomeDeliveryHeaderUltimateUnpauseMapper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val stringProvider: SimpleStringProvider
) {

    /**
     * A value of 0 gives the last-day text and 1 gives the one-day text. Any other value, for
     * example 5 or a negative count such as -2, falls to the multiple-days template, which is
     * formatted with that number.
     */
    fun apply(ultimateCutOffDate: String): HeaderMessageUiModel =
        when (val remainingDays = dateTimeUtils.remainingDays(ultimateCutOffDate)) {
            0 -> HeaderMessageUiModel(
                stringProvider.getString("deliveryStatus.ultimateunpause.subtitle.home.lastDay")
            )

            1 -> HeaderMessageUiModel(
                stringProvider.getString(
                    "deliveryStatus.ultimateunpause.subtitle.home.oneDayRemaining"
                )
            )

            else -> HeaderMessageUiModel(
                stringProvider.getString(
                    "deliveryStatus.ultimateunpause.subtitle.home.multipleDaysRemaining"
                ).format(remainingDays)
            )
        }
}
