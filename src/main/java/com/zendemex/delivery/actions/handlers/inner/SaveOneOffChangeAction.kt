/*
 * Applies a one-off delivery option change to one subscription week and, after it completes,
 * clears that week's stored delivery date.
 */
package com.zendemex.delivery.actions.handlers.inner

import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.subscription.repository.SubscriptionRepository

import io.reactivex.rxjava3.core.Completable

class SaveOneOffChangeAction(
    private val deliveryDateRepository: DeliveryDateRepository,
    private val subscriptionRepository: SubscriptionRepository
) {
    fun save(subscriptionId: String, weekId: String, deliveryOption: String?): Completable {
        return subscriptionRepository.applyOneOffChanges(subscriptionId, weekId, deliveryOption, null)
            .doOnComplete {
                // Skipped when the change fails, so the stored date stays as it was.
                deliveryDateRepository.clearDeliveryDate(subscriptionId, weekId)
            }
    }
}
