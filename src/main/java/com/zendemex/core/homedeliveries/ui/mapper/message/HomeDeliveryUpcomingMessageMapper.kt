/*
 * Builds the explanatory message for an upcoming delivery, choosing between a holiday-shift
 * message, a pre-selected-meals countdown and a plain make-changes-until message. The public apply
 * picks the branch and the private builders fill in string templates, with dates formatted either
 * by the date mapper or by the delivery formatter. Not every argument is used on every path:
 * cutOffDate and isNextDayDelivery only matter for the default message, while time and timeUnit
 * only matter for the other two.
 */
package com.zendemex.core.homedeliveries.ui.mapper.message

import com.zendemex.core.homedeliveries.ui.model.HolidayHomeDelivery
import com.zendemex.core.homedeliveries.ui.model.TimeUnit
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HomeDeliveryUpcomingMessageMapper @Inject constructor(
    private val deliveryFormatter: DeliveryFormatter,
    private val homeDeliveryDateMapper: HomeDeliveryDateMapper,
    private val stringProvider: StringProvider
) {
    fun apply(
        cutOffDate: String,
        isPreSelectedMeals: Boolean,
        time: String,
        timeUnit: TimeUnit,
        holidayDelivery: HolidayHomeDelivery,
        isNextDayDelivery: Boolean
    ): String = when {
        // Holiday is checked first, so isPreSelectedMeals is ignored when the delivery is shifted;
        // the holiday message still appends the countdown text regardless.
        holidayDelivery.isHolidayDelivery -> {
            createHolidayDeliveryMessage(
                holidayDelivery.originalDate,
                holidayDelivery.newDate,
                time,
                timeUnit
            )
        }

        isPreSelectedMeals -> {
            createUpcomingPreSelectedCutOffMessage(time, timeUnit)
        }

        else -> createDefaultCutOffMessage(cutOffDate, isNextDayDelivery)
    }

    /**
     * Both dates go through the long date format before being placed into the shifted template.
     */
    private fun createHolidayDeliveryMessage(
        originalDate: String,
        newDate: String,
        time: String,
        timeUnit: TimeUnit
    ): String {
        // The shifted text and the countdown text are concatenated directly with no separator, so
        // any spacing has to come from the templates themselves.
        return stringProvider.getString(
            "homeMyDeliveries.status.message.shifted",
            homeDeliveryDateMapper.formatDateLong(originalDate),
            homeDeliveryDateMapper.formatDateLong(newDate)
        ) + createUpcomingPreSelectedCutOffMessage(time, timeUnit)
    }

    private fun createUpcomingPreSelectedCutOffMessage(time: String, timeUnit: TimeUnit): String {
        // The unit only selects the template key for singular hour, plural hours or days; the time
        // string is passed through unchanged as the template's argument.
        return when (timeUnit) {
            TimeUnit.DAYS -> stringProvider.getString(
                "homeMyDeliveries.status.message.preSelectedMeals.days",
                time
            )
            TimeUnit.HOUR -> stringProvider.getString(
                "homeMyDeliveries.status.message.preSelectedMeals.hour",
                time
            )
            TimeUnit.HOURS -> stringProvider.getString(
                "homeMyDeliveries.status.message.preSelectedMeals.hours",
                time
            )
        }
    }

    /**
     * The cut-off date is written differently depending on isNextDayDelivery; both variants fill
     * the same make-changes-until template.
     */
    private fun createDefaultCutOffMessage(cutOffDate: String, isNextDayDelivery: Boolean): String =
        stringProvider.getString(
            "homeMyDeliveries.status.message.makeChangesUntil",
            if (isNextDayDelivery) {
                // A next-day delivery gets the short date with a time, since the cut-off is close
                // enough that the hour matters.
                deliveryFormatter.formatDateShortWithTime(cutOffDate)
            } else {
                // Otherwise the cut-off uses the same long date format as the holiday message.
                homeDeliveryDateMapper.formatDateLong(cutOffDate)
            }
        )
}
