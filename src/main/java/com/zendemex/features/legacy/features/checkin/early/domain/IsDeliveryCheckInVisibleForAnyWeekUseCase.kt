/*
 * Reports whether a subscription has any delivery whose check-in status is not Hidden. It reads
 * the delivery dates once and subscribes to each date's status stream on the io scheduler. It
 * keeps the latest status per date id in a map that the operators of one call share. A result is
 * emitted only after every date has reported, and again whenever a later status changes the
 * outcome.
 */
package com.zendemex.features.legacy.features.checkin.early.domain

import com.zendemex.core.deliverycheckin.domain.model.MyDeliveriesDeliveryCheckInStatus
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.usecase.GetDeliveryDatesUseCase
import com.zendemex.features.deliverycheckin.domain.usecase.GetMyDeliveriesDeliveryCheckInStatusUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

class IsDeliveryCheckInVisibleForAnyWeekUseCase @Inject constructor(
    private val getDeliveryDatesUseCase: GetDeliveryDatesUseCase,
    private val getMyDeliveriesDeliveryCheckInStatusUseCase: GetMyDeliveriesDeliveryCheckInStatusUseCase
) : ObservableUseCase<String, Boolean> {

    override fun observe(subscriptionId: String): Observable<Boolean> {
        val deliveryCheckInStatusMap = mutableMapOf<String, MyDeliveriesDeliveryCheckInStatus>()
        // Set from the list size before any status arrives. For example, with 3 dates the first
        // two statuses give map sizes 1 and 2 and are filtered out, while the third gives size 3
        // and passes.
        var expectedStatusMapSize = 0
        return getDeliveryDatesUseCase
            .observe(GetDeliveryDatesUseCase.Params(subscriptionId))
            .firstOrError()
            .flattenAsObservable { deliveryDates: List<DeliveryDate> ->
                expectedStatusMapSize = deliveryDates.size
                deliveryDates
            }
            .flatMap { deliveryDate ->
                getMyDeliveriesDeliveryCheckInStatusUseCase
                    .observe(GetMyDeliveriesDeliveryCheckInStatusUseCase.Params(subscriptionId, deliveryDate.id))
                    .map { deliveryStatus -> Pair(deliveryDate.id, deliveryStatus) }
                    .subscribeOn(Schedulers.io())
            }
            .map { deliveryStatusPair ->
                deliveryCheckInStatusMap[deliveryStatusPair.first] = deliveryStatusPair.second
                deliveryCheckInStatusMap.values
            }
            // Only emit once every delivery has reported its status
            .filter { it.size == expectedStatusMapSize }
            .map { deliveryStatuses ->
                deliveryStatuses.isNotEmpty() && deliveryStatuses.any { it != MyDeliveriesDeliveryCheckInStatus.Hidden }
            }
            .distinctUntilChanged()
            .defaultIfEmpty(false)
    }
}
