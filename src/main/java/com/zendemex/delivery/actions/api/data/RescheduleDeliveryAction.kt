package com.zendemex.delivery.actions.api.data

import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Moves the delivery of one week of the current subscription to another day and slot (its delivery option
 * [deliveryOptionHandle]); gives the week as it is after the move.
 */
class RescheduleDeliveryAction @Inject constructor(
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    private val deliveryDateRepository: DeliveryDateRepository,
) {
    fun reschedule(weekId: String, deliveryOptionHandle: String): Single<DeliveryDate> =
        currentSubscriptionIdProvider.getId()
            .flatMap { subscriptionId ->
                deliveryDateRepository.updateDeliveryOption(subscriptionId, weekId, deliveryOptionHandle)
            }
}
