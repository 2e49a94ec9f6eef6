/*
 * Marks one week of the current subscription as paused: it reads the subscription id, then writes
 * the status through the delivery date repository.
 */
package com.zendemex.delivery.actions.api.data

import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Skips (pauses) the delivery of one week of the current subscription.
 */
class SkipDeliveryAction @Inject constructor(
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    private val deliveryDateRepository: DeliveryDateRepository,
) {
    /**
     * ignoreElement drops the repository's reply, so callers learn only success or the error of
     * either step. A failed id lookup means no update is made.
     */
    fun skip(weekId: String): Completable =
        currentSubscriptionIdProvider.getId()
            .flatMap { subscriptionId ->
                deliveryDateRepository.updateStatusForDeliveryDate(subscriptionId, weekId, DeliveryDate.Status.PAUSED)
            }
            .ignoreElement()
}
