/*
 * Chooses the header subtitle for a delivery from its status. It either builds the text here from
 * a localised key plus a formatted date, or passes it to a dedicated mapper for the on-the-way,
 * packing, paused and ultimate-unpause states. The when has no else branch, so each DeliveryStatus
 * case must be listed and a new subtype needs a branch here. Dates arrive as strings and
 * DeliveryFormatter formats them. getMessage gives a short visible form and a long accessibility
 * form from the same key.
 */
package com.zendemex.core.homedeliveries.ui.mapper.original.message

import com.zendemex.core.homedeliveries.ui.model.original.HeaderMessageUiModel
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import javax.inject.Inject

class HomeDeliveryHeaderMessageMapper @Inject constructor(
    private val deliveryFormatter: DeliveryFormatter,
    private val homeDeliveryHeaderMessageOnTheWayMapper: HomeDeliveryHeaderMessageOnTheWayMapper,
    private val homeDeliveryHeaderMessageShippingSoonMapper: HomeDeliveryHeaderMessageShippingSoonMapper,
    private val homeDeliveryHeaderPausedMapper: HomeDeliveryHeaderPausedMapper,
    private val homeDeliveryHeaderUltimateUnpauseMapper: HomeDeliveryHeaderUltimateUnpauseMapper,
    private val stringProvider: SimpleStringProvider
) {
    /**
     * Only the Upcoming branch reads isNextDayDelivery. Paused and UltimateUnpause use cut-off
     * dates, while delivered, on-the-way and packing states use deliveryDate.
     */
    fun apply(deliveryDate: String, cutOffDate: String, deliveryStatus: DeliveryStatus, isNextDayDelivery: Boolean): HeaderMessageUiModel =
        when (deliveryStatus) {
            // Both Upcoming branches fill the subtitle with the cut-off date, not the delivery
            // date. The next-day branch adds the time of day and sets no accessibility text, while
            // the regular branch goes through getMessage.
            DeliveryStatus.Upcoming ->
                if (isNextDayDelivery) {
                    getUpcomingMessageForNextDayDelivery(cutOffDate)
                } else {
                    getMessage("deliveryStatus.upcoming.subtitle", cutOffDate)
                }
            is DeliveryStatus.OnTheWay -> homeDeliveryHeaderMessageOnTheWayMapper.apply(deliveryDate, deliveryStatus)
            is DeliveryStatus.Packing -> homeDeliveryHeaderMessageShippingSoonMapper.apply(deliveryDate, deliveryStatus)
            is DeliveryStatus.ReadyToCook,
            is DeliveryStatus.ReadyForFeedback -> getMessage("deliveryStatus.delivered.subtitle", deliveryDate)
            is DeliveryStatus.Paused -> homeDeliveryHeaderPausedMapper.apply(cutOffDate, deliveryStatus)
            is DeliveryStatus.Donated -> HeaderMessageUiModel(message = stringProvider.getString("deliveryStatus.donated.subtitle.postCutOff"))
            is DeliveryStatus.UltimateUnpause -> homeDeliveryHeaderUltimateUnpauseMapper.apply(deliveryStatus.ultimateCutoffDate)
            is DeliveryStatus.Failed -> HeaderMessageUiModel(message = stringProvider.getString("deliveryStatus.failed.subtitle"))
            DeliveryStatus.Blocked,
            DeliveryStatus.Undefined -> HeaderMessageUiModel(message = "")
        }

    /**
     * The key's format string is fetched twice and filled with one argument: the short date for
     * message and the full date for messageAccessibility. A second placeholder in the string would
     * make String.format throw for lack of an argument.
     */
    private fun getMessage(messageKey: String, deliveryDate: String) = HeaderMessageUiModel(
        message = String.format(
            stringProvider.getString(messageKey),
            deliveryFormatter.formatDateShort(deliveryDate)
        ),
        messageAccessibility = String.format(
            stringProvider.getString(messageKey),
            deliveryFormatter.formatDate(deliveryDate)
        )
    )

    /**
     * Used only for next-day Upcoming deliveries. It uses the same key as the regular Upcoming
     * case, filled with the cut-off date including its time.
     */
    private fun getUpcomingMessageForNextDayDelivery(
        cutOffDate: String
    ) = HeaderMessageUiModel(
        message =
            String.format(stringProvider.getString("deliveryStatus.upcoming.subtitle"), deliveryFormatter.formatDateShortWithTime(cutOffDate))
    )
}
