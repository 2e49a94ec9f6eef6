/*
 * Passes the subscription id and week id straight to the delivery date repository and returns its
 * stream.
 */
package com.zendemex.domain.delivery

import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable

/**
 * The delivery of one week ([Params.deliveryDateId], e.g. "2024-W10") of a subscription.
 */
class GetDeliveryDateUseCase(
    private val deliveryDateRepository: DeliveryDateRepository
) : ObservableUseCase<GetDeliveryDateUseCase.Params, DeliveryDate> {

    /**
     * Nothing is cached or filtered here. Every emission and error from the repository reaches the
     * caller as it is.
     */
    override fun observe(params: Params): Observable<DeliveryDate> =
        deliveryDateRepository.getDeliveryDate(params.subscriptionId, params.deliveryDateId)

    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String
    )
}
