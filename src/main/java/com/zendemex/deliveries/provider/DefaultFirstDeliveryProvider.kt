package com.zendemex.deliveries.provider

import com.zendemex.deliveries.api.FirstDeliveryProvider
import com.zendemex.deliveries.api.filter.FilterInterface
import com.zendemex.deliveries.api.filter.FirstEditableFilter
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.usecase.GetDeliveryDatesUseCase
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow

/**
 * The first of the current subscription's weeks (in date order) that [filter] keeps, by default the first one
 * not past its cut-off. The weeks' status infos are asked one after another and only until one is kept.
 */
class DefaultFirstDeliveryProvider(
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    private val getDeliveryDatesUseCase: GetDeliveryDatesUseCase,
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
    private val filter: FilterInterface = FirstEditableFilter(),
) : FirstDeliveryProvider {

    override fun invoke(): Flow<DeliveryStatusInfo> =
        currentSubscriptionIdProvider.getId()
            .flatMapObservable { getDeliveryDatesUseCase.observe(GetDeliveryDatesUseCase.Params(it)) }
            .switchMap { firstKept(it) }
            .asFlow()

    private fun firstKept(dates: List<DeliveryDate>): Observable<DeliveryStatusInfo> =
        Observable.concat(dates.map { deliveryStatusInfoProvider.getDeliveryStatusInfo(it.id).take(1) })
            .filter { filter(it) }
            .take(1)
}
