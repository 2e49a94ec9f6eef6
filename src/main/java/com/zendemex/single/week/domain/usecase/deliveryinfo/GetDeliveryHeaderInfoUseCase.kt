package com.zendemex.single.week.domain.usecase.deliveryinfo

import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.single.week.model.DeliveryHeaderInfo
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * A week's delivery header: its delivery and cut-off dates, next-day flag and status, again on
 * every change of the week's delivery status.
 */
class GetDeliveryHeaderInfoUseCase @Inject constructor(
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider
) {
    fun getDeliveryHeaderInfo(weekId: String): Observable<DeliveryHeaderInfo> =
        deliveryStatusInfoProvider.getDeliveryStatusInfo(weekId).map { (deliveryInfo, deliveryStatus) ->
            DeliveryHeaderInfo(
                weekId = weekId,
                deliveryDate = deliveryInfo.dates.deliveryDate,
                cutOffDate = deliveryInfo.dates.cutOffDate,
                isNextDayDelivery = deliveryInfo.deliveryFlags.isNextDayDelivery,
                deliveryStatus = deliveryStatus
            )
        }
}
