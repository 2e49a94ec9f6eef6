/*
 * Resolves one week's delivery for whichever subscription is current. The current subscription is
 * looked up first. Its id and the week key then go to the delivery-date repository, and callers
 * observe that repository stream.
 */
package com.zendemex.core.deliverystatusinfo.domain

import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The delivery of a week ([params], e.g. "2024-W10") of the current subscription.
 */
class GetDeliveryDateForCurrentSubscriptionUseCase @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val deliveryDateRepository: DeliveryDateRepository,
) : ObservableUseCase<String, DeliveryDate> {

    /**
     * If the subscription lookup fails, the stream ends with that error before the repository is
     * ever queried.
     */
    override fun observe(params: String): Observable<DeliveryDate> =
        getCurrentSubscriptionUseCase.get(Unit)
            .flatMapObservable { subscription -> deliveryDateRepository.getDeliveryDate(subscription.id, params) }
}
