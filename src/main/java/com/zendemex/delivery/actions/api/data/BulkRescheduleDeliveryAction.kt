package com.zendemex.delivery.actions.api.data

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.usecase.GetDeliveryDatesUseCase
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Moves the delivery of one week of the current subscription to another day and slot, and every later week whose
 * cut-off has not passed and whose delivery is not blocked with it; gives the first week as it is after the move.
 */
class BulkRescheduleDeliveryAction @Inject constructor(
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    private val getDeliveryDatesUseCase: GetDeliveryDatesUseCase,
    private val rescheduleDeliveryAction: RescheduleDeliveryAction,
    private val dateTimeUtils: DateTimeUtils,
) {
    fun bulkReschedule(weekId: String, deliveryOptionHandle: String): Single<DeliveryDate> =
        rescheduleDeliveryAction.reschedule(weekId, deliveryOptionHandle)
            .flatMap { rescheduled ->
                currentSubscriptionIdProvider.getId()
                    .flatMap { subscriptionId ->
                        getDeliveryDatesUseCase.observe(GetDeliveryDatesUseCase.Params(subscriptionId)).firstOrError()
                    }
                    .flatMapObservable { weeks ->
                        Observable.fromIterable(weeks.filter { it.id > weekId && !it.didCutOffPass(dateTimeUtils) && !it.deliveryBlocked })
                    }
                    .concatMapSingle { rescheduleDeliveryAction.reschedule(it.id, deliveryOptionHandle) }
                    .ignoreElements()
                    .toSingleDefault(rescheduled)
            }
}
