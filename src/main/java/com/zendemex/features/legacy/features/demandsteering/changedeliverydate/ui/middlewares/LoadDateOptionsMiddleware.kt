/*
 * Loads the options for the change-delivery-date screen when LoadInitialData arrives. It reads the
 * delivery date and the subscription, pairs them, and asks the reschedule-options use case for
 * alternatives, filtered with LOW_HIGH. Each options result is emitted as three intents in a fixed
 * order: default delivery date, the option list, then selection of the current option handle.
 * Failures are mapped to the same Error intent the effect handler shows as a message.
 */
package com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.middlewares

import javax.inject.Inject
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.options.reschedule.GetDeliveryOptionsForRescheduleUseCase
import com.zendemex.domain.delivery.options.reschedule.mapper.DeliveryOneOffOptionsMapper
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateState
import com.zendemex.rx.extensions.pair
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.support.mvi.BaseMviMiddleware

import io.reactivex.rxjava3.core.Observable

class LoadDateOptionsMiddleware @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getDeliveryOptions: GetDeliveryOptionsForRescheduleUseCase,
    private val singleSubscriptionRepository: SingleSubscriptionRepository
) : BaseMviMiddleware<DemandSteeringChangeDeliveryDateIntents.LoadInitialData, DemandSteeringChangeDeliveryDateIntents, DemandSteeringChangeDeliveryDateState>() {

    override fun getFilterType() = DemandSteeringChangeDeliveryDateIntents.LoadInitialData::class.java
    override fun getErrorHandler(throwable: Throwable) = DemandSteeringChangeDeliveryDateIntents.Error(throwable)

    override fun processIntent(
        intent: DemandSteeringChangeDeliveryDateIntents.LoadInitialData,
        state: DemandSteeringChangeDeliveryDateState
    ): Observable<DemandSteeringChangeDeliveryDateIntents> {
        // Destructuring takes LoadInitialData's first two components as subscription id and then
        // delivery date id. Reordering that type's properties would silently swap them here.
        val (subscriptionId, deliveryDateId) = intent

        // The date comes from a stream; only the values that zip can pair with a subscription are
        // ever used.
        val deliveryDateObservable = getDeliveryDateUseCase.observe(
            GetDeliveryDateUseCase.Params(
                subscriptionId,
                deliveryDateId
            )
        )
        // take(1) limits the subscription stream to its first value. zip therefore produces at
        // most one pair, and later subscription updates trigger no new options request, even if
        // the date stream keeps emitting.
        val subscriptionObservable = singleSubscriptionRepository.getSubscription(subscriptionId).take(1)

        // In each pair, the postcode for the options request comes from the subscription's
        // shipping address. Date id, product handle and current option handle come from the
        // delivery date.
        return Observable.zip(deliveryDateObservable, subscriptionObservable, pair())
            .flatMap { (date, subscription) ->
                val params = GetDeliveryOptionsForRescheduleUseCase.Params(
                    date.id, date.productHandle, subscription.shippingAddress.postcode, date.deliveryOptionHandle,
                    DeliveryOneOffOptionsMapper.Filter.LOW_HIGH
                )
                // Each options result gives the date's usual delivery day, then its options with the
                // current slot chosen, so the days and slots show.
                getDeliveryOptions.get(params).flatMapObservable { deliveryOptions ->
                    Observable.just<DemandSteeringChangeDeliveryDateIntents>(
                        DemandSteeringChangeDeliveryDateIntents.SetDefaultDeliveryDate(date.defaultDeliveryDate),
                        DemandSteeringChangeDeliveryDateIntents.SetDateOptions(deliveryOptions),
                        DemandSteeringChangeDeliveryDateIntents.SelectDate(date.deliveryOptionHandle)
                    )
                }
            }
    }
}
