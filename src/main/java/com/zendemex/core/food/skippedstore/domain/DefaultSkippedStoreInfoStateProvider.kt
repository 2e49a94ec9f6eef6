package com.zendemex.core.food.skippedstore.domain

import com.zendemex.core.food.skippedstore.api.domain.SkippedStoreFeatureFlagState
import com.zendemex.core.food.skippedstore.api.domain.SkippedStoreInfoStateProvider
import com.zendemex.core.food.skippedstore.api.domain.model.SkippedStoreInfoState
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/** A week shows the skipped store when the store is on and the week's delivery is skipped. */
class DefaultSkippedStoreInfoStateProvider @Inject constructor(
    private val skippedStoreFeatureFlagState: SkippedStoreFeatureFlagState,
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    private val deliveryDateRepository: DeliveryDateRepository,
) : SkippedStoreInfoStateProvider {

    override fun get(weekId: String): Observable<SkippedStoreInfoState> =
        if (!skippedStoreFeatureFlagState.isEnabled()) {
            Observable.just(SkippedStoreInfoState.Disabled)
        } else {
            currentSubscriptionIdProvider.getId()
                .flatMapObservable { deliveryDateRepository.getDeliveryDate(it, weekId) }
                .map { week ->
                    if (week.status == DeliveryDate.Status.PAUSED) SkippedStoreInfoState.Enabled else SkippedStoreInfoState.Disabled
                }
                .onErrorReturnItem(SkippedStoreInfoState.Disabled)
        }
}
