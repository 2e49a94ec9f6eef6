/*
 * Emits the delivery date options for a product and postcode. The value from the max-week-count
 * use case is read first, as a Single turned into an Observable, and it starts one repository
 * request through flatMap. Errors from either step are logged with Timber and still reach the
 * subscriber.
 */
package com.zendemex.domain.delivery.options.usecase

import com.zendemex.domain.delivery.GetMaxWeekCountOfDeliveriesUseCase
import com.zendemex.domain.delivery.options.DeliveryDatesOptionsRepository
import com.zendemex.domain.delivery.options.model.DeliveryDateOptionsInfo
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber
import javax.inject.Inject

class GetDeliveryDateOptionsInfoListUseCase @Inject constructor(
    private val deliveryDatesOptionsRepository: DeliveryDatesOptionsRepository,
    private val getMaxWeekCountOfDeliveriesUseCase: GetMaxWeekCountOfDeliveriesUseCase
) : ObservableUseCase<GetDeliveryDateOptionsInfoListUseCase.Params,
    List<DeliveryDateOptionsInfo>> {

    override fun observe(params: Params): Observable<List<DeliveryDateOptionsInfo>> {
        return getMaxWeekCountOfDeliveriesUseCase.get(Unit)
            .toObservable()
            .flatMap {
                // The max-week-count value is passed as the third argument, and the fourth
                // argument is always the fixed string ACTIVE_ONEOFF; callers cannot change it
                // through Params.
                deliveryDatesOptionsRepository.getDeliveryDatesOptions(
                    params.productHandle,
                    params.postcode,
                    it,
                    "ACTIVE_ONEOFF"
                )
            }
            .doOnError { Timber.e(it) }
    }

    companion object

    data class Params(
        val productHandle: String,
        val postcode: String,
    )
}
