package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.usecase

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.Delivery
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryPageType
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Drops the weeks whose menu is not out yet, except those that show no menu anyway (skipped,
 * donated or blocked weeks).
 */
class FilterOutDeliveriesWithoutMenuUseCase @Inject constructor() : ObservableUseCase<List<Delivery>, List<Delivery>> {

    override fun observe(params: List<Delivery>): Observable<List<Delivery>> = Observable.just(
        params.filter { it.hasMenu || it.pageType == DeliveryPageType.NO_DELIVERY || it.pageType == DeliveryPageType.BLOCKED_DELIVERY }
    )
}
