/*
 * Sets one week of the current subscription back to RUNNING, the same write UnskipDeliveryAction
 * makes for a skipped week.
 */
package com.zendemex.delivery.actions.api.data

import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Takes back the donation of one week of the current subscription: the week is delivered again.
 */
class UndonateDeliveryAction @Inject constructor(
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    private val deliveryDateRepository: DeliveryDateRepository,
) {
    /**
     * The id lookup must succeed before the status update starts. The updated week the repository
     * returns is discarded, leaving a Completable that completes or carries the first error.
     */
    fun undonate(weekId: String): Completable =
        currentSubscriptionIdProvider.getId()
            .flatMap { subscriptionId ->
                deliveryDateRepository.updateStatusForDeliveryDate(subscriptionId, weekId, DeliveryDate.Status.RUNNING)
            }
            .ignoreElement()
}
