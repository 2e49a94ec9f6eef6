/*
 * Assembles the full header model for one week from a DeliveryStatusInfo by handing each part to a
 * dedicated mapper: message, header button, date style and status title. The message mapper
 * receives the cut-off date after the next-day adjustment made by getCutOffDate. The button
 * mapper's single result is spread across three header fields. The whole-cell action is always
 * meal selection for the week.
 */
package com.zendemex.core.homedeliveries.ui.mapper.original

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.homedeliveries.ui.mapper.original.message.HomeDeliveryHeaderMessageMapper
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryInfo
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.domain.delivery.mapper.NextDayDeliveryCutOffDateUiMapper
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel
import com.zendemex.homedeliveries.api.ui.model.original.HomeDeliveryHeaderUiModel
import java.util.Locale
import javax.inject.Inject

class HomeDeliveryHeaderMapper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val homeDeliveryHeaderDateStyleMapper: HomeDeliveryHeaderDateStyleMapper,
    private val homeDeliveryHeaderStatusMapper: HomeDeliveryHeaderStatusMapper,
    private val homeDeliveryHeaderMessageMapper: HomeDeliveryHeaderMessageMapper,
    private val homeDeliveryHeaderButtonMapper: HomeDeliveryHeaderButtonMapper,
    private val nextDayDeliveryCutOffDateMapper: NextDayDeliveryCutOffDateUiMapper,
) {
    fun apply(deliveryStatusInfo: DeliveryStatusInfo): HomeDeliveryHeaderUiModel {
        // Needs both the raw delivery date and the possibly adjusted cut-off date. Both the
        // visible message and its accessibility text come from this one result.
        val message = homeDeliveryHeaderMessageMapper.apply(
            deliveryDate = deliveryStatusInfo.deliveryInfo.dates.deliveryDate,
            cutOffDate = deliveryStatusInfo.deliveryInfo.getCutOffDate(),
            deliveryStatus = deliveryStatusInfo.deliveryStatus,
            isNextDayDelivery = deliveryStatusInfo.deliveryInfo.deliveryFlags.isNextDayDelivery,
        )

        // For statuses without a header action this is HeaderButtonUiModel.empty, whose fields are
        // copied into the header below.
        val button = homeDeliveryHeaderButtonMapper.apply(deliveryStatusInfo.deliveryStatus, deliveryStatusInfo.deliveryInfo.weekId)

        // timestamp is parsed from the deliveryDate string. locale is the device default
        // locale at mapping time, so a locale change needs a remap. Tapping the layout always
        // opens meal selection with the LAYOUT source, even when the button is empty.
        return HomeDeliveryHeaderUiModel(
            timestamp = dateTimeUtils.getEpochMilliFromString(deliveryStatusInfo.deliveryInfo.dates.deliveryDate),
            locale = Locale.getDefault(),
            style = homeDeliveryHeaderDateStyleMapper.apply(deliveryStatusInfo.deliveryStatus),
            status = homeDeliveryHeaderStatusMapper.apply(deliveryStatusInfo.deliveryStatus),
            message = message.message,
            messageAccessibility = message.messageAccessibility,
            buttonText = button.buttonText,
            buttonColors = button.buttonColors,
            buttonActionType = button.buttonActionType,
            cellActionType = HomeDeliveryActionsUiModel.Type.SelectMeals(
                weekId = deliveryStatusInfo.deliveryInfo.weekId,
                deliveryStatus = deliveryStatusInfo.deliveryStatus,
                clickSource = HomeDeliveryActionsUiModel.Type.SelectMeals.ClickSource.LAYOUT,
            ),
        )
    }

    /**
     * For next-day delivery, the raw cut-off string goes through nextDayDeliveryCutOffDateMapper;
     * otherwise it is returned unchanged. Both dates and flags are read from the receiver.
     */
    private fun DeliveryInfo.getCutOffDate(): String = if (deliveryFlags.isNextDayDelivery) {
        nextDayDeliveryCutOffDateMapper.apply(dates.cutOffDate)
    } else {
        dates.cutOffDate
    }
}
