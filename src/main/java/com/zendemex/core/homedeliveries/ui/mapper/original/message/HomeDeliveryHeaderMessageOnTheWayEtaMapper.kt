/*
 * Builds the on-the-way header subtitle when a tracking ETA is known, and adds the ETA time to
 * every message. apply compares the parsed delivery date with today and tomorrow, checks the
 * tracking variants first, and picks a withEta key. getMessage fills the today and tomorrow keys.
 * getSomeDayMessage fills the keys for other dates. Both helpers format the ETA with
 * DeliveryFormatter.formatTime, so the visible and accessibility texts always show the same time.
 */
package com.zendemex.core.homedeliveries.ui.mapper.original.message

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.homedeliveries.ui.model.original.HeaderMessageUiModel
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import org.threeten.bp.LocalDate
import javax.inject.Inject

class HomeDeliveryHeaderMessageOnTheWayEtaMapper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val deliveryFormatter: DeliveryFormatter,
    private val stringProvider: SimpleStringProvider
) {
    /**
     * The branching mirrors the default on-the-way mapper. Today and tomorrow keys take only the
     * ETA; other dates take the date and then the ETA.
     */
    fun apply(deliveryDate: String, deliveryTrackingEta: String, hasTracking: Boolean): HeaderMessageUiModel {
        // The delivery date is reduced to a calendar date, so only the day counts, and the ETA
        // plays no part in choosing the branch.
        val dateTime = dateTimeUtils.getDateTime(deliveryDate).toLocalDate()
        return when {
            // Each tracking variant is tested before its plain counterpart. Example: a date of
            // today with hasTracking true stops here and never reaches the plain today key.
            dateTime.isEqual(LocalDate.now()) && hasTracking -> getMessage("deliveryStatus.delivering.subtitle.v2.today.withTracking.withEta", deliveryTrackingEta)
            dateTime.isEqual(LocalDate.now()) -> getMessage("deliveryStatus.delivering.subtitle.v2.today.withEta", deliveryTrackingEta)
            dateTime.isEqual(LocalDate.now().plusDays(1)) && hasTracking ->
                getMessage("deliveryStatus.delivering.subtitle.v2.tomorrow.withTracking.withEta", deliveryTrackingEta)
            dateTime.isEqual(LocalDate.now().plusDays(1)) -> getMessage("deliveryStatus.delivering.subtitle.v2.tomorrow.withEta", deliveryTrackingEta)
            // Neither today nor tomorrow, so past dates and later dates both land in these last
            // two branches. Example: a date two days ahead with tracking shows both the date and
            // the ETA.
            hasTracking -> getSomeDayMessage("deliveryStatus.delivering.subtitle.v2.withTracking.withEta", deliveryDate, deliveryTrackingEta)
            else -> getSomeDayMessage("deliveryStatus.delivering.subtitle.v2.withEta", deliveryDate, deliveryTrackingEta)
        }
    }

    /**
     * The two arguments go in date-then-time order, so withEta strings for other days need the
     * date placeholder first or positional indexes. The visible text uses the short date and the
     * accessibility text the full date, while the ETA time is the same in both.
     */
    private fun getSomeDayMessage(messageKey: String, deliveryDate: String, deliveryTrackingEta: String) = HeaderMessageUiModel(
        message = String.format(
            stringProvider.getString(messageKey),
            deliveryFormatter.formatDateShort(deliveryDate),
            deliveryFormatter.formatTime(deliveryTrackingEta)
        ),
        messageAccessibility = String.format(
            stringProvider.getString(messageKey),
            deliveryFormatter.formatDate(deliveryDate),
            deliveryFormatter.formatTime(deliveryTrackingEta)
        )
    )

    /**
     * Today and tomorrow withEta keys are formatted with the ETA time as their only argument.
     */
    private fun getMessage(
        messageKey: String,
        deliveryTrackingEta: String
    ) = HeaderMessageUiModel(
        message = String.format(
            stringProvider.getString(messageKey),
            deliveryFormatter.formatTime(deliveryTrackingEta)
        ),
        messageAccessibility = String.format(
            stringProvider.getString(messageKey),
            deliveryFormatter.formatTime(deliveryTrackingEta)
        )
    )
}
