/*
 * Produces the subtitle for a delivery that is on its way or already delivered, worded by how many
 * days separate the given time from now. map first turns the time into a whole-day distance from
 * the injected Clock. It then picks today, tomorrow or yesterday wording for distances of 0 and 1,
 * and a day count or a formatted date beyond that. The distance is unsigned, so a time in the past
 * and one in the future at the same gap give the same number.
 */
package com.zendemex.single.week.ui.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.StringProvider
import kotlin.math.abs
import kotlin.math.ceil
import org.threeten.bp.Clock
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import javax.inject.Inject

class DeliveryTrackingTimeMessageMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val dateTimeUtils: DateTimeUtils,
    private val deliveryFormatter: DeliveryFormatter,
    private val clock: Clock,
) {

    /**
     * The subtype chooses the wording. deliveryTime is the raw string parsed by DateTimeUtils, and
     * for Delivered it is also formatted for display.
     */
    sealed class Param {
        data class Delivered(override val deliveryTime: String) : Param()
        data class Delivering(override val deliveryTime: String) : Param()

        abstract val deliveryTime: String
    }

    fun map(param: Param): String {
        // The distance is computed before branching because both wordings depend on it.
        val numberOfDaysSinceOrderDeliveryDate = getNumberOfDaysSinceOrderDeliveryDate(param)
        return when (param) {
            is Param.Delivered ->
                getDeliveredMessage(
                    numberOfDaysSinceOrderDeliveryDate,
                    param.deliveryTime,
                )
            is Param.Delivering -> getDeliveringMessage(numberOfDaysSinceOrderDeliveryDate)
        }
    }

    private fun getDeliveringMessage(daysDifference: Long): String {
        // Any distance of 2 or more uses the count key, with the number of days passed as its
        // argument.
        return when {
            daysDifference == 0L ->
                stringProvider.getString("newMyDeliveries.state.subtitle.arrivesToday")
            daysDifference == 1L ->
                stringProvider.getString("newMyDeliveries.state.subtitle.arrivesTomorrow")
            else ->
                stringProvider.getString(
                    "newMyDeliveries.state.subtitle.arrivesInDays",
                    daysDifference,
                )
        }
    }

    private fun getDeliveredMessage(daysDifference: Long, deliveryTime: String): String {
        // Both time and date are formatted up front, although each branch uses only one of them.
        val time = deliveryFormatter.formatTimeBasedOnCountry(deliveryTime)
        val date = deliveryFormatter.formatDate(deliveryTime)
        return when {
            daysDifference == 0L ->
                stringProvider.getString(
                    "newMyDeliveries.state.subtitle.arrivedTodayAt",
                    time,
                )
            daysDifference == 1L ->
                stringProvider.getString(
                    "newMyDeliveries.state.subtitle.arrivedYesterdayAt",
                    time,
                )
            else ->
                stringProvider.getString(
                    "newMyDeliveries.state.subtitle.arrivedDateTime",
                    date,
                )
        }
    }

    // Absolute hour difference to now, rounded up to whole days.
    private fun getNumberOfDaysSinceOrderDeliveryDate(
        param: Param,
    ): Long {
        val deliveredDate = dateTimeUtils.getDateTime(param.deliveryTime)
        val hours = ChronoUnit.HOURS.between(deliveredDate, ZonedDateTime.now(clock))
        // HOURS.between truncates to whole hours before rounding up. For example, 5 hours gives
        // ceil(5 / 24) = 1, 24 hours gives 1, and 30 hours gives 2. Only a gap of under one full
        // hour yields 0.
        return ceil(abs(hours.toDouble()) / HOURS_24).toLong()
    }

    private companion object {
        /**
         * Hours per day; the divisor used when rounding the hour gap to days.
         */
        const val HOURS_24 = 24
    }
}
