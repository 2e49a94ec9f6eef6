/*
 * Picks the on-the-way header subtitle when no ETA is shown. The localised key depends on how the
 * delivery date compares with today and on whether tracking is available. apply parses the date
 * through DateTimeUtils and checks today before tomorrow. For each day it checks the tracking
 * variant first. Any other date falls through to getSomeDayMessage, which inserts the formatted
 * date.
 */
package com.zendemex.core.homedeliveries.ui.mapper.original.message

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.homedeliveries.ui.model.original.HeaderMessageUiModel
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import org.threeten.bp.LocalDate
import javax.inject.Inject

class HomeDeliveryHeaderMessageOnTheWayDefaultMapper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val deliveryFormatter: DeliveryFormatter,
    private val stringProvider: SimpleStringProvider
) {
    fun apply(deliveryDate: String, hasTracking: Boolean): HeaderMessageUiModel {
        val dateTime = dateTimeUtils.getDateTime(deliveryDate).toLocalDate()
        // Each withTracking branch comes before the plain branch for the same day; swapped,
        // tracked deliveries would get the untracked text. Example: tomorrow with hasTracking
        // false reaches the fourth branch. LocalDate.now() reads the system clock in the default
        // zone.
        return when {
            dateTime.isEqual(LocalDate.now()) && hasTracking -> getMessage("deliveryStatus.delivering.subtitle.v2.today.withTracking")
            dateTime.isEqual(LocalDate.now()) -> getMessage("deliveryStatus.delivering.subtitle.v2.today")
            dateTime.isEqual(LocalDate.now().plusDays(1)) && hasTracking -> getMessage("deliveryStatus.delivering.subtitle.v2.tomorrow.withTracking")
            dateTime.isEqual(LocalDate.now().plusDays(1)) -> getMessage("deliveryStatus.delivering.subtitle.v2.tomorrow")
            hasTracking -> getSomeDayMessage("deliveryStatus.delivering.subtitle.v2.withTracking", deliveryDate)
            else -> getSomeDayMessage("deliveryStatus.delivering.subtitle.v2", deliveryDate)
        }
    }

    /**
     * Today and tomorrow keys are shown as they are, with no format arguments and no accessibility
     * text.
     */
    private fun getMessage(messageKey: String) = HeaderMessageUiModel(message = stringProvider.getString(messageKey))

    /**
     * Past dates and dates two or more days ahead end up here. The visible text gets the short
     * date and the accessibility text the full date, from the same key.
     */
    private fun getSomeDayMessage(messageKey: String, deliveryDate: String) = HeaderMessageUiModel(
        message = String.format(
            stringProvider.getString(messageKey),
            deliveryFormatter.formatDateShort(deliveryDate)
        ),
        messageAccessibility = String.format(
            stringProvider.getString(messageKey),
            deliveryFormatter.formatDate(deliveryDate)
        )
    )
}
