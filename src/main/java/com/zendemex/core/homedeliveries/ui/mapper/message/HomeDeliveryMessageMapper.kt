/*
 * Builds the status message text for one delivery. It branches on the status. Upcoming and Paused
 * first work out how long remains until cut-off, then hand off to their own mappers. Donated
 * before cut-off reuses the "make changes until" message. Delivered states format the tracking
 * time. OnTheWay and Packing go to the post-cut-off mapper. Blocked, Failed and Undefined get an
 * empty string.
 */
package com.zendemex.core.homedeliveries.ui.mapper.message

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.homedeliveries.ui.model.HolidayHomeDelivery
import com.zendemex.core.homedeliveries.ui.model.TimeUnit
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.StringProvider

import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import javax.inject.Inject

class HomeDeliveryMessageMapper @Inject constructor(
    private val deliveryFormatter: DeliveryFormatter,
    private val dateTimeUtils: DateTimeUtils,
    private val stringProvider: StringProvider,
    private val homeDeliveryDateMapper: HomeDeliveryDateMapper,
    private val homeDeliveryPausedMessageMapper: HomeDeliveryPausedMessageMapper,
    private val homeDeliveryPostCutOffMessageMapper: HomeDeliveryPostCutOffMessageMapper,
    private val homeDeliveryUpcomingMessageMapper: HomeDeliveryUpcomingMessageMapper
) {

    fun apply(
        deliveryStatusInfo: DeliveryStatusInfo,
        cutOffDate: String,
        isPreSelectedMeals: Boolean
    ): String {
        val deliveryStatus = deliveryStatusInfo.deliveryStatus
        return when (deliveryStatus) {
            // The holiday data is bundled as the default date and the holiday date, so the
            // upcoming mapper can show both when the holiday flag is set.
            DeliveryStatus.Upcoming -> {
                val remainingTime = getRemainingTime(cutOffDate)
                homeDeliveryUpcomingMessageMapper.apply(
                    cutOffDate = cutOffDate,
                    isPreSelectedMeals = isPreSelectedMeals,
                    time = remainingTime.first,
                    timeUnit = remainingTime.second,
                    holidayDelivery = HolidayHomeDelivery(
                        isHolidayDelivery = deliveryStatusInfo.deliveryInfo.deliveryFlags.isHolidayDelivery,
                        originalDate = deliveryStatusInfo.deliveryInfo.dates.defaultDeliveryDate,
                        newDate = deliveryStatusInfo.deliveryInfo.dates.holidayDeliveryDate
                    ),
                    isNextDayDelivery = deliveryStatusInfo.deliveryInfo.deliveryFlags.isNextDayDelivery
                )
            }
            is DeliveryStatus.Paused -> {
                // Remaining time is computed even after cut-off. In that case the paused mapper
                // ignores it and returns the fixed post-cut-off text.
                val remainingTime = getRemainingTime(cutOffDate)
                homeDeliveryPausedMessageMapper.apply(
                    isBeforeCutOff = deliveryStatus.isBeforeCutOff,
                    time = remainingTime.first,
                    timeUnit = remainingTime.second
                )
            }
            is DeliveryStatus.Donated -> {
                // Before cut-off the cut-off date is shown through formatDateLong, so it must
                // match that mapper's parse pattern.
                if (deliveryStatus.isBeforeCutOff) {
                    createDefaultCutOffMessage(cutOffDate = cutOffDate)
                } else {
                    stringProvider.getString("homeMyDeliveries.status.message.postCutOff.donated")
                }
            }
            is DeliveryStatus.ReadyForFeedback -> {
                createDeliveredMessage(deliveryStatus.deliveryTrackingDate)
            }
            is DeliveryStatus.ReadyToCook -> {
                createDeliveredMessage(deliveryStatus.deliveryTrackingDate)
            }
            // These statuses yield "" rather than null, so callers always get a String.
            DeliveryStatus.Blocked,
            is DeliveryStatus.Failed,
            DeliveryStatus.Undefined -> ""
            is DeliveryStatus.UltimateUnpause -> {
                createUltimateUnpauseCutOffMessage(
                    firstAvailableDeliveryDate = deliveryStatus.firstAvailableDeliveryDate
                )
            }
            is DeliveryStatus.OnTheWay -> {
                homeDeliveryPostCutOffMessageMapper.apply(
                    deliveryTrackingTime = deliveryStatus.deliveryTrackingTime
                )
            }
            is DeliveryStatus.Packing -> {
                homeDeliveryPostCutOffMessageMapper.apply(
                    deliveryTrackingTime = deliveryStatus.deliveryTrackingTime
                )
            }
        }
    }

    private fun createUltimateUnpauseCutOffMessage(firstAvailableDeliveryDate: String): String =
        stringProvider.getString(
            "homeMyDeliveries.status.message.ultimateUnpause",
            homeDeliveryDateMapper.formatDateLong(firstAvailableDeliveryDate)
        )

    /**
     * The tracking date is first reduced to a time by formatTime. Then that time is reformatted
     * for the country before being inserted into the delivered template.
     */
    private fun createDeliveredMessage(deliveryDate: String): String {
        val hourFormatted = deliveryFormatter.formatTime(deliveryDate)
        return stringProvider.getString(
            "homeMyDeliveries.status.message.delivered",
            deliveryFormatter.formatHourBasedOnCountry(hourFormatted)
        )
    }

    private fun createDefaultCutOffMessage(cutOffDate: String): String =
        stringProvider.getString(
            "homeMyDeliveries.status.message.makeChangesUntil",
            homeDeliveryDateMapper.formatDateLong(cutOffDate)
        )

    /**
     * Returns the count as text plus the unit that picks the message key. The parsed cut-off is
     * turned into a LocalDateTime and compared with LocalDateTime.now(), so wall-clock times are
     * compared without zone offsets.
     */
    private fun getRemainingTime(cutOffDate: String): Pair<String, TimeUnit> {
        val cutOffDate = dateTimeUtils.getDateTime(
            date = cutOffDate
        )
        val duration = Duration.between(
            LocalDateTime.now(),
            cutOffDate.toLocalDateTime()
        )

        // toHours truncates, so 30 minutes gives 0, and a cut-off already passed gives a negative
        // count.
        val hours = duration.toHours()

        // Worked cases: exactly 1 hour gives ("1", HOUR). 48 hours stays ("48", HOURS). 49 to 71
        // hours give ("2", DAYS), since toDays also truncates. Zero or negative counts fall into
        // HOURS.
        return when {
            hours == 1L -> Pair(hours.toString(), TimeUnit.HOUR)
            hours > 48 -> Pair(duration.toDays().toString(), TimeUnit.DAYS)
            else -> Pair(hours.toString(), TimeUnit.HOURS)
        }
    }
}
