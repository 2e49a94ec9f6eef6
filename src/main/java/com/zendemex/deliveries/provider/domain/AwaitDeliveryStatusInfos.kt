/*
 * Resolves each delivery date to its status info one after another. It suspends on the first
 * emission of each Rx stream, and a failure goes to that date's error consumer and then aborts the
 * whole list.
 */
package com.zendemex.deliveries.provider.domain

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate

import kotlinx.coroutines.rx3.await

internal suspend fun DefaultDeliveryListProvider.awaitDeliveryStatusInfos(
    dates: List<DeliveryDate>,
): List<DeliveryStatusInfo> {
    return dates.map { date ->
        deliveryInfoStatusInfoProvider
            .getDeliveryStatusInfo(date.id)
            .firstOrError()
            .doOnError(deliveryDateErrorConsumer(date))
            .await()
    }
}
