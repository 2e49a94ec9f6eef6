/*
 * Picks the drawable resource for one delivery week tab's background from its status, flags and
 * delivery date. apply walks a fixed priority list and returns the first match. Ultimate-unpause
 * and paused statuses go to helpers that choose between a disabled and an error look. The
 * holiday-shift check needs a non-blank holiday text, a future delivery and the seasonal
 * experience turned off.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.mapper

import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.legacy.R
import javax.inject.Inject

class DeliveryTabBackgroundMapper @Inject constructor() {

    data class Params(
        val status: DeliveryStatus,
        val showEarlyAndDelayedStatus: Boolean,
        val isDeliveryInFuture: Boolean,
        val date: DeliveryDate,
        val shouldShowHolidayDeliveryShiftSeasonalExperience: Boolean,
    )

    fun apply(item: Params): Int {
        /**
         * Order decides overlapping cases: a failed delivery with early/delayed status shown gets
         * the warning background, and a donated future delivery gets success even on a holiday
         * shift.
         */
        return when {
            item.status is DeliveryStatus.UltimateUnpause -> getUltimateUnpauseBackground(item.status)
            item.showEarlyAndDelayedStatus -> R.drawable.bg_weekly_nav_active_warning
            item.status is DeliveryStatus.Failed -> R.drawable.bg_weekly_nav_error_selector
            item.status is DeliveryStatus.Paused -> getPausedBackground(item.status, item.date)
            item.status is DeliveryStatus.Donated && item.isDeliveryInFuture -> R.drawable.bg_weekly_nav_success_selector
            item.isHolidayDeliveryShift() -> R.drawable.bg_weekly_nav_active_promotion_selector
            item.isDeliveryInFuture -> R.drawable.bg_weekly_nav_success_selector
            else -> R.drawable.bg_weekly_nav_notification_selector
        }
    }

    private fun getUltimateUnpauseBackground(status: DeliveryStatus.UltimateUnpause): Int {
        return if (status.showSkippedStateNewDesign) {
            R.drawable.bg_weekly_nav_disabled_selector
        } else {
            R.drawable.bg_weekly_nav_error_selector
        }
    }

    private fun getPausedBackground(status: DeliveryStatus.Paused, deliveryDate: DeliveryDate): Int {
        return when {
            status.showSkippedStateNewDesign -> R.drawable.bg_weekly_nav_disabled_selector
            // Without the new skipped design, a pausable date shows as error and any other date as
            // disabled.
            deliveryDate.isPausable -> R.drawable.bg_weekly_nav_error_selector
            else -> R.drawable.bg_weekly_nav_disabled_selector
        }
    }

    private fun Params.isHolidayDeliveryShift() =
        date.holidayDelivery?.isNotBlank() == true &&
            isDeliveryInFuture &&
            !shouldShowHolidayDeliveryShiftSeasonalExperience
}
