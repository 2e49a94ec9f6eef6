/*
 * A thin wrapper that sends a slot change for one week to the delivery date repository and returns
 * whatever delivery the repository reports back.
 */
package com.zendemex.domain.delivery.options.reschedule

import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Moves a week's delivery to another slot ([Params.handle]); emits the delivery as it is then.
 */
class ChangeDeliveryDayUseCase @Inject constructor(
    private val deliveryDateRepository: DeliveryDateRepository,
) : UseCase<ChangeDeliveryDayUseCase.Params, DeliveryDate> {

    /**
     * Arguments go in the order subscription, week, slot handle, and any repository failure
     * reaches the caller as the Single's error.
     */
    override fun get(params: Params): Single<DeliveryDate> =
        deliveryDateRepository.updateDeliveryOption(params.subscriptionId, params.deliveryDateId, params.handle)

    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String,
        val handle: String,
        val isOneOff: Boolean = true,
    )
}
