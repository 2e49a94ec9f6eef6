/*
 * Applies one-off delivery changes for a subscription week. Once that succeeds, it clears the
 * stored delivery date for the same subscription and week. A null deliveryOption or source is sent
 * as an empty string.
 */
package com.zendemex.domain.delivery

import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.subscription.repository.SubscriptionRepository
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable

class SaveOneOffChangesUseCase(
    private val deliveryDateRepository: DeliveryDateRepository,
    private val subscriptionRepository: SubscriptionRepository
) : CompletableUseCase<SaveOneOffChangesUseCase.Params> {

    override fun execute(params: Params): Completable =
        subscriptionRepository.applyOneOffChanges(
            subscriptionId = params.subscriptionId,
            weekId = params.weekId,
            deliveryOption = params.deliveryOption.orEmpty(),
            source = params.source.orEmpty()
        ).doOnComplete {
            // This runs only on successful completion, so a failed apply leaves the delivery date
            // in place. An exception thrown here reaches subscribers as an error.
            deliveryDateRepository.clearDeliveryDate(
                params.subscriptionId,
                params.weekId
            )
        }

    data class Params(
        val subscriptionId: String,
        val weekId: String,
        val deliveryOption: String?,
        val source: String?
    )
}
