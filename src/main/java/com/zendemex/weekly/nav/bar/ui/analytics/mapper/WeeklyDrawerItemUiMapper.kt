/*
 * Turns a list of delivery status records into the weekly drawer's UI model, pairing the current
 * locale with one week entry per record, kept in input order.
 */
package com.zendemex.weekly.nav.bar.ui.analytics.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.usecase.Mapper
import com.zendemex.weekly.nav.api.WeeklyDrawerItemUiModel
import com.zendemex.weekly.nav.api.WeeklyDrawerItemUiModel.DeliveryWeek
import java.util.Locale
import javax.inject.Inject

class WeeklyDrawerItemUiMapper @Inject constructor(
    private val localeProvider: () -> Locale,
    private val dateTimeUtils: DateTimeUtils,
) : Mapper<List<DeliveryStatusInfo>, WeeklyDrawerItemUiModel> {
    override fun apply(input: List<DeliveryStatusInfo>): WeeklyDrawerItemUiModel{
        // localeProvider is invoked on each apply call, so the model carries the locale current at
        // mapping time.
        return WeeklyDrawerItemUiModel(
            localeProvider(),
            mapDeliveries(input)
        )
    }

    private fun mapDeliveries(deliveryStatusInfoList: List<DeliveryStatusInfo>): List<DeliveryWeek> {
       // Each entry gets the delivery date string parsed by dateTimeUtils into epoch millis, the
       // shared Selected and UnSelected markers, a flag that is true only for a Paused status, and
       // the week id.
       return deliveryStatusInfoList.map { deliveryStatusInfo ->
            DeliveryWeek(
                dateTimeUtils.getEpochMilliFromString(deliveryStatusInfo.deliveryInfo.dates.deliveryDate),
                WeeklyDrawerItemUiModel.Selected,
                WeeklyDrawerItemUiModel.UnSelected,
                deliveryStatusInfo.deliveryStatus is DeliveryStatus.Paused,
                deliveryStatusInfo.deliveryInfo.weekId
            )
        }
    }
}
