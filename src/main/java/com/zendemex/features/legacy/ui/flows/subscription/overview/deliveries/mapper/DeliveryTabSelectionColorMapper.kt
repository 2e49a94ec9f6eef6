/*
 * Picks the pair of color resources for a delivery week tab's text, checking cases in the same
 * order as DeliveryTabBackgroundMapper. Every branch returns the same color twice; the week mapper
 * reads the first as the day-name color and the second as the day-and-month color. The paused case
 * differs from the background: a blocked date in the future is shown in error colors even when it
 * is not pausable.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.mapper

import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.legacy.R
import javax.inject.Inject

class DeliveryTabSelectionColorMapper @Inject constructor() {

    data class Params(
        val status: DeliveryStatus,
        val showEarlyAndDelayedStatus: Boolean,
        val isDeliveryInFuture: Boolean,
        val date: DeliveryDate,
        val shouldShowHolidayDeliveryShiftSeasonalExperience: Boolean,
    )

    fun apply(item: Params): Pair<Int, Int> {
        return when {
            item.status is DeliveryStatus.UltimateUnpause -> getUltimateUnpauseColors(item.status)
            // Early/delayed status outranks failed, paused and donated, so those cases show
            // warning colors whenever it is shown.
            item.showEarlyAndDelayedStatus -> Pair(R.color.warning_700, R.color.warning_700)
            item.status is DeliveryStatus.Failed -> Pair(R.color.error_600, R.color.error_600)
            item.status is DeliveryStatus.Paused -> getPausedColors(item.status, item.date, item.isDeliveryInFuture)
            item.status is DeliveryStatus.Donated && item.isDeliveryInFuture -> Pair(R.color.primary_600, R.color.primary_600)
            item.isHolidayDeliveryShift() -> Pair(R.color.warning_700, R.color.warning_700)
            item.isDeliveryInFuture -> Pair(R.color.primary_600, R.color.primary_600)
            else -> Pair(R.color.neutral_700, R.color.neutral_700)
        }
    }

    private fun getUltimateUnpauseColors(status: DeliveryStatus.UltimateUnpause): Pair<Int, Int> {
        return if (status.showSkippedStateNewDesign) {
            Pair(R.color.neutral_700, R.color.neutral_700)
        } else {
            Pair(R.color.error_600, R.color.error_600)
        }
    }

    private fun getPausedColors(status: DeliveryStatus.Paused, deliveryDate: DeliveryDate, isDeliveryInFuture: Boolean): Pair<Int, Int> {
        return when {
            status.showSkippedStateNewDesign -> Pair(R.color.neutral_700, R.color.neutral_700)
            // This is checked before isPausable, so a blocked future date is error-colored whether
            // or not it is pausable, while a blocked past date falls through to the pausable
            // check.
            deliveryDate.deliveryBlocked && isDeliveryInFuture -> Pair(R.color.error_600, R.color.error_600)
            deliveryDate.isPausable -> Pair(R.color.error_600, R.color.error_600)
            else -> Pair(R.color.neutral_700, R.color.neutral_700)
        }
    }

    private fun Params.isHolidayDeliveryShift() =
        date.holidayDelivery?.isNotBlank() == true &&
            isDeliveryInFuture &&
            !shouldShowHolidayDeliveryShiftSeasonalExperience
}
