/*
 * Reduces the status info stream of one week to its delivery status alone, re-emitting each time
 * the provider does.
 */
package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The delivery status of a week of the home's subscription, again whenever it changes.
 */
class GetHomeDeliveryStatusForWeekUseCase @Inject constructor(
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
) : ObservableUseCase<GetHomeDeliveryStatusForWeekUseCase.Params, DeliveryStatus> {

    /**
     * The provider takes the week id first and the subscription id second, the reverse of the
     * Params order.
     */
    override fun observe(params: Params): Observable<DeliveryStatus> =
        deliveryStatusInfoProvider.getDeliveryStatusInfo(params.weekId, params.subscriptionId).map { it.deliveryStatus }

    data class Params(val subscriptionId: String, val weekId: String)
}
