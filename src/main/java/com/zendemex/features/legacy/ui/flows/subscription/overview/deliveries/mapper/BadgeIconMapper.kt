/*
 * Chooses one BadgeType for a delivery date by checking cases in a fixed priority. The
 * early/delayed flag wins over all others, then a holiday warning, then the ultimate-unpause
 * reminder, and otherwise no badge. The warning depends on the calculated delivery date lying
 * after the current time, parsed through DateTimeUtils. The reminder carries the delivery date id
 * and an animation flag taken from the unpause state.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.calendar.HFCalendar.YearWeek
import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus.UltimateUnpause
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate.Status
import com.zendemex.domain.delivery.status.model.MyDeliveriesUltimateUnpauseState
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.BadgeType
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

/**
 * Maps a delivery date and its status to the badge shown for it.
 */
@Suppress("LongParameterList")
class BadgeIconMapper @Inject constructor(private val dateTimeUtils: DateTimeUtils) {

    data class Params(
        val deliveryDate: DeliveryDate,
        val showEarlyAndDelayedStatus: Boolean,
        val shouldShowHolidayDeliveryShiftSeasonalExperience: Boolean,
        val ultimateUnpauseState: MyDeliveriesUltimateUnpauseState,
        val deliveryStatus: DeliveryStatus
    )

    /**
     * The order of the when branches sets the priority. A delivery that qualifies for both
     * early/delayed and warning shows only EarlyOrDelayed.
     */
    fun apply(item: Params): BadgeType {
        val hasHolidayDelivery = item.deliveryDate.holidayDelivery.isNotEmpty()
        val now = ZonedDateTime.now()
        val calculatedDeliveryDate = item.deliveryDate.calculatedDeliveryDate
        /**
         * This is null when parsing fails, and the warning check then treats it as not in the
         * future.
         */
        val isCalculatedDeliveryDateInFuture = dateTimeUtils
            .fromString(calculatedDeliveryDate, "yyyy-MM-dd'T'HH:mm:ssZ")?.isAfter(now)

        val shouldShowWarningBadge = shouldShowWarningBadge(
            deliveryStatus = item.deliveryDate.status,
            hasHolidayDelivery = hasHolidayDelivery,
            isDeliveryInFuture = isCalculatedDeliveryDateInFuture,
            shouldShowHolidayDeliveryShiftSeasonalExperience = item.shouldShowHolidayDeliveryShiftSeasonalExperience
        )

        /**
         * Active means the delivery's week id equals this calendar week's YearWeek string.
         */
        val isCurrentWeek = YearWeek.now().toString() == item.deliveryDate.id

        return when {
            item.showEarlyAndDelayedStatus -> BadgeType.EarlyOrDelayed(active = isCurrentWeek)
            shouldShowWarningBadge -> BadgeType.Warning
            item.deliveryStatus is UltimateUnpause -> getUltimateUnpauseBadge(item)
            else -> BadgeType.None
        }
    }

    private fun shouldShowWarningBadge(
        deliveryStatus: Status,
        hasHolidayDelivery: Boolean,
        isDeliveryInFuture: Boolean?,
        shouldShowHolidayDeliveryShiftSeasonalExperience: Boolean
    ) = with(deliveryStatus) {
        // A warning needs all four conditions. The status is neither paused nor donated, a holiday
        // delivery is present, the date is known to be in the future, and the seasonal
        // holiday-shift experience is off.
        this !in arrayOf(Status.PAUSED, Status.DONATED) &&
            hasHolidayDelivery &&
            isDeliveryInFuture == true &&
            !shouldShowHolidayDeliveryShiftSeasonalExperience
    }

    private fun getUltimateUnpauseBadge(item: Params): BadgeType =
        if (item.deliveryStatus is UltimateUnpause && item.deliveryStatus.showSkippedStateNewDesign) {
            BadgeType.None
        } else {
            item.getReminderBadge()
        }

    private fun Params.getReminderBadge() = BadgeType.Reminder(
        deliveryDateId = this.deliveryDate.id,
        playAnimation = (this.ultimateUnpauseState as? MyDeliveriesUltimateUnpauseState.Show)?.playReminderAnimation == true
    )
}
