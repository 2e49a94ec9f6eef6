/*
 * Converts loaded delivery details into the weekly navigation model, one delivery per detail in
 * the same order, copying week id and badge type and delegating the tab type to
 * WeeklyNavTabTypeMapper.
 */
package com.zendemex.weekly.nav.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.weekly.nav.api.WeeklyNavModel
import com.zendemex.weekly.nav.model.DeliveryDetails
import javax.inject.Inject

internal class WeeklyNavDataMapper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val weeklyNavTabTypeMapper: WeeklyNavTabTypeMapper,
) {

    fun mapToWeeklyNavModel(deliveryDetailsList: List<DeliveryDetails>): WeeklyNavModel =
        WeeklyNavModel(
            deliveries = deliveryDetailsList.map { mapToDelivery(it) }
        )

    /**
     * The delivery date string is converted to epoch milliseconds through DateTimeUtils.
     */
    private fun mapToDelivery(details: DeliveryDetails): WeeklyNavModel.Delivery =
        WeeklyNavModel.Delivery(
            weekId = details.deliveryStatusInfo.deliveryInfo.weekId,
            date = dateTimeUtils.getEpochMilliFromString(details.deliveryStatusInfo.deliveryInfo.dates.deliveryDate),
            navTabType = weeklyNavTabTypeMapper.mapToNavTabType(details.deliveryStatusInfo),
            badgeType = details.badgeType,
        )
}
