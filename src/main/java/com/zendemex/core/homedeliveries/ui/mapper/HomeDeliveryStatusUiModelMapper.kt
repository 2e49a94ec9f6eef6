/*
 * Builds the home-screen delivery status model from one DeliveryStatusInfo. The status, holiday
 * flag and pre-selected-meals flag go to the icon, status-text and colour mappers. The whole info,
 * plus a cut-off date string, goes to the message mapper. The delivery date is formatted by the
 * date mapper. The strike and tracking flags are derived inline. The class keeps no state of its
 * own between calls.
 */
package com.zendemex.core.homedeliveries.ui.mapper

import com.zendemex.core.homedeliveries.ui.mapper.message.HomeDeliveryDateMapper
import com.zendemex.core.homedeliveries.ui.mapper.message.HomeDeliveryIconMapper
import com.zendemex.core.homedeliveries.ui.mapper.message.HomeDeliveryMessageMapper
import com.zendemex.core.homedeliveries.ui.mapper.message.HomeDeliveryStatusColorMapper
import com.zendemex.core.homedeliveries.ui.mapper.message.HomeDeliveryStatusMapper
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryInfo
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.domain.delivery.mapper.NextDayDeliveryCutOffDateUiMapper
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryStatusUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HomeDeliveryStatusUiModelMapper @Inject constructor(
    private val homeDeliveryDateMapper: HomeDeliveryDateMapper,
    private val homeDeliveryIconMapper: HomeDeliveryIconMapper,
    private val homeDeliveryStatusMapper: HomeDeliveryStatusMapper,
    private val homeDeliveryStatusColorMapper: HomeDeliveryStatusColorMapper,
    private val homeDeliveryMessageMapper: HomeDeliveryMessageMapper,
    private val stringProvider: StringProvider,
    private val nextDayDeliveryCutOffDateMapper: NextDayDeliveryCutOffDateUiMapper
) {
    /**
     * Each sub-mapper gets the same three inputs (status, holiday flag, pre-selected flag), so a
     * change to how any of them is read here changes the icon, label and colour together.
     * deliveryStatusInfo and deliveryDateInfo pass the raw status and the unformatted date string
     * through alongside the formatted fields.
     */
    fun apply(
        deliveryStatusInfo: DeliveryStatusInfo,
        isPreSelectedMeals: Boolean
    ): HomeDeliveryStatusUiModel {
        val deliveryStatus = deliveryStatusInfo.deliveryStatus
        // The holiday flag comes from deliveryFlags, not from the status. So an Upcoming delivery
        // can show the shifted icon and holiday message only when this flag is set.
        val isHolidayDelivery = deliveryStatusInfo.deliveryInfo.deliveryFlags.isHolidayDelivery
        val deliveryInfo = deliveryStatusInfo.deliveryInfo
        // shouldStrikeDeliveryDate is true for both Paused and UltimateUnpause. Only ReadyToCook carries
        // hasTracking, so every other status yields false.
        return HomeDeliveryStatusUiModel(
            icon = homeDeliveryIconMapper.apply(
                deliveryStatus = deliveryStatus,
                isHolidayDelivery = isHolidayDelivery,
                isPreSelectedMeals = isPreSelectedMeals
            ),
            deliveryDate = homeDeliveryDateMapper.formatDateLong(deliveryStatusInfo.deliveryInfo.dates.deliveryDate),
            deliveryStatus = homeDeliveryStatusMapper.apply(
                deliveryStatus = deliveryStatus,
                isHolidayDelivery = isHolidayDelivery,
                isPreSelectedMeals = isPreSelectedMeals
            ),
            deliveryTrackingString = stringProvider.getString("homeMyDeliveries.status.track.cta"),
            deliveryMessage = homeDeliveryMessageMapper.apply(
                deliveryStatusInfo = deliveryStatusInfo,
                cutOffDate = getCutOffDate(deliveryInfo),
                isPreSelectedMeals = isPreSelectedMeals
            ),
            deliveryStatusColor = homeDeliveryStatusColorMapper.apply(
                deliveryStatus = deliveryStatus,
                isHolidayDelivery = isHolidayDelivery,
                isPreSelectedMeals = isPreSelectedMeals
            ),
            shouldStrikeDeliveryDate = deliveryStatus is DeliveryStatus.Paused || deliveryStatus is DeliveryStatus.UltimateUnpause,
            hasTracking = if (deliveryStatus is DeliveryStatus.ReadyToCook) deliveryStatus.hasTracking else false,
            deliveryStatusInfo = deliveryStatus,
            deliveryDateInfo = deliveryStatusInfo.deliveryInfo.dates.deliveryDate
        )
    }

    /**
     * Only next-day deliveries are run through the cut-off mapper; all others keep
     * dates.cutOffDate as it is. Either result is later parsed by the message mapper. Upcoming and
     * Paused parse it for the remaining time, and Donated before cut-off parses it with the fixed
     * "yyyy-MM-dd'T'HH:mm:ssZ" pattern. So the string returned here must stay parseable in those
     * paths.
     */
    private fun getCutOffDate(deliveryInfo: DeliveryInfo): String = if (deliveryInfo.deliveryFlags.isNextDayDelivery) {
        nextDayDeliveryCutOffDateMapper.apply(deliveryInfo.dates.cutOffDate)
    } else {
        deliveryInfo.dates.cutOffDate
    }
}
