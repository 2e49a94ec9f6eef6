/*
 * Applies a one-off delivery-option change to a subscription week, then marks that week's delivery
 * date as RUNNING and emits the updated DeliveryDate. The get method chains applyOneOffChanges
 * with changeDeliveryStatus through andThen, so the whole use case fails if either repository call
 * fails. Params carries the IDs, the new option and the week's current delivery and cutoff dates.
 */
package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.domain.usecases

import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.subscription.repository.SubscriptionRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class UpdateDeliveryAndStatusUseCase @Inject constructor(
    private val deliveryDateRepository: DeliveryDateRepository,
    private val subscriptionRepository: SubscriptionRepository,
) : UseCase<UpdateDeliveryAndStatusUseCase.Params, DeliveryDate> {

    override fun get(params: Params): Single<DeliveryDate> {
        return with(params) {
            // The status update is subscribed only after the one-off change completes, so a failed
            // change leaves the status untouched. No source is named.
            subscriptionRepository
                .applyOneOffChanges(
                    subscriptionId = subscriptionId,
                    weekId = weekId,
                    deliveryOption = deliveryOption,
                    source = "",
                )
                .andThen(
                    changeDeliveryStatus(
                        subscriptionId = subscriptionId,
                        weekId = weekId,
                        previousDeliveryDate = deliveryDate,
                        previousCutoffDate = cutoffDate,
                    )
                )
        }
    }

    /**
     * Always requests the RUNNING status, whatever the week's current status is. The date strings
     * are passed as the previous values the repository should match or replace.
     */
    private fun changeDeliveryStatus(
        subscriptionId: String,
        weekId: String,
        previousDeliveryDate: String,
        previousCutoffDate: String,
    ): Single<DeliveryDate> {
        return deliveryDateRepository.updateStatusForDeliveryDate(
            subscriptionId = subscriptionId,
            weekId = weekId,
            status = DeliveryDate.Status.RUNNING,
            previousDeliveryDate = previousDeliveryDate,
            previousCutoffDate = previousCutoffDate,
        )
    }

    /**
     * deliveryOption goes only to the one-off change. deliveryDate and cutoffDate go only to the
     * status update, as its previous dates.
     */
    data class Params(
        val subscriptionId: String,
        val deliveryOption: String,
        val weekId: String,
        val deliveryDate: String,
        val cutoffDate: String,
    )
}
