/*
 * Narrows the full list of delivery days for a box and postcode to those belonging to a single
 * week, re-filtering on every upstream emission.
 */
package com.zendemex.domain.delivery.options.usecase

import com.zendemex.domain.delivery.options.model.DeliveryDateOptionsInfo
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The delivery days and slots of one week ([Params.selectedDeliveryDateId], e.g. "2024-W10") for a
 * box and postcode.
 */
class GetDeliveryDateOptionsInfoListByWeekUseCase @Inject constructor(
    private val getDeliveryDateOptionsInfoListUseCase: GetDeliveryDateOptionsInfoListUseCase,
) : ObservableUseCase<GetDeliveryDateOptionsInfoListByWeekUseCase.Params, List<DeliveryDateOptionsInfo>> {

    /**
     * Days are kept when their id equals the requested week, in upstream order. An unknown week
     * yields an empty list rather than an error, and the stream stays open as long as the source
     * does.
     */
    override fun observe(params: Params): Observable<List<DeliveryDateOptionsInfo>> =
        getDeliveryDateOptionsInfoListUseCase.observe(GetDeliveryDateOptionsInfoListUseCase.Params(params.productHandle, params.postCode))
            .map { days -> days.filter { it.deliveryDate.id == params.selectedDeliveryDateId } }

    data class Params(
        val productHandle: String,
        val postCode: String,
        val selectedDeliveryDateId: String,
    )
}
