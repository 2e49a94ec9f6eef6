/*
 * Builds one week tab UI model per delivery, keeping the input order, from a style, a formatted
 * date and badges. For each delivery, the style comes from the background and selection-color
 * mappers. Both are fed the same status and flags and a future check against the current time. The
 * label and that check both use the date string chosen by getDeliveryDate. Badges come straight
 * from BadgesUiModelMapper for the delivery's badge type.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.Delivery
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryTabUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.tabs.badges.BadgesUiModelMapper

import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

class DeliveryTabUiModelWeekMapper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val badgesUiModelMapper: BadgesUiModelMapper,
    private val deliveryTabSelectionColorMapper: DeliveryTabSelectionColorMapper,
    private val deliveryTabBackgroundMapper: DeliveryTabBackgroundMapper,
) {

    data class Params(
        val deliveries: List<Delivery>,
        val shouldShowHolidayDeliveryShiftSeasonalExperience: Boolean,
    )

    /**
     * Parses the chosen date string with the given pattern and compares it to the current time;
     * isAfter is strict, so a delivery at exactly now counts as not in the future.
     */
    private fun isDeliveryInFuture(delivery: Delivery): Boolean {
        return dateTimeUtils.fromString(
            delivery.getDeliveryDate(),
            "yyyy-MM-dd'T'HH:mm:ssZ"
        ).isAfter(ZonedDateTime.now())
    }

    fun apply(item: Params): List<DeliveryTabUiModel.Week> =
        item.deliveries.map { delivery ->
            DeliveryTabUiModel.Week(
                delivery.getTabStyle(item.shouldShowHolidayDeliveryShiftSeasonalExperience),
                delivery.getTabData(),
                badgesUiModelMapper.apply(delivery.badgeType)
            )
        }

    /**
     * Takes the first three elements of the returned list in order; a list with fewer than three
     * would throw IndexOutOfBoundsException.
     */
    private fun Delivery.getTabData(): DeliveryTabUiModel.Week.FormattedDate {
        return dateTimeUtils.getDayNameAndDayNumberAndMonth(getDeliveryDate()).let { date ->
            DeliveryTabUiModel.Week.FormattedDate(
                date[0],
                date[1],
                date[2],
            )
        }
    }

    private fun Delivery.getTabStyle(shouldShowHolidayDeliveryShiftSeasonalExperience: Boolean): DeliveryTabUiModel.Week.Style {
        val drawableRes = deliveryTabBackgroundMapper.apply(
            DeliveryTabBackgroundMapper.Params(
                status = status,
                showEarlyAndDelayedStatus = showEarlyAndDelayedStatus,
                isDeliveryInFuture = isDeliveryInFuture(this),
                date = deliveryDate,
                shouldShowHolidayDeliveryShiftSeasonalExperience = shouldShowHolidayDeliveryShiftSeasonalExperience,
            )
        )
        // The first value of the pair sets the day-name color and the second the day-and-month
        // color; Style keeps that order after the drawable.
        val (dayNameColorRes, dayMonthColorRes) = deliveryTabSelectionColorMapper.apply(
            DeliveryTabSelectionColorMapper.Params(
                status = status,
                showEarlyAndDelayedStatus = showEarlyAndDelayedStatus,
                isDeliveryInFuture = isDeliveryInFuture(this),
                date = deliveryDate,
                shouldShowHolidayDeliveryShiftSeasonalExperience = shouldShowHolidayDeliveryShiftSeasonalExperience,
            )
        )
        return DeliveryTabUiModel.Week.Style(
            drawableRes,
            dayNameColorRes,
            dayMonthColorRes
        )
    }

    // Uses the tracked date when early/delayed status is shown and one is available.
    private fun Delivery.getDeliveryDate(): String {
        // Both strings are parsed with the pattern in isDeliveryInFuture, so the tracked date
        // needs the same format as calculatedDeliveryDate.
        return if (showEarlyAndDelayedStatus && deliveryDate.trackDelivery.date.isNotEmpty()) {
            deliveryDate.trackDelivery.date
        } else {
            deliveryDate.calculatedDeliveryDate
        }
    }
}
