/*
 * Finds the latest cut-off date among a week's ultimate-unpause delivery options. It reads the
 * week's delivery date once, passes it with the subscription id to the options lookup, then takes
 * the maximum cutoffDate across every window of every option.
 */
package com.zendemex.core.dsattracking.domain.usecase

import com.zendemex.core.dsattracking.domain.model.UltimateCutOffStatus
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.status.GetDeliveryOptionsForUltimateUnpauseUseCase
import com.zendemex.food.menu.api.WeekId

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class DefaultGetDeliveryUltimateCutOffStatus @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getDeliveryOptionsForUltimateUnpauseUseCase: GetDeliveryOptionsForUltimateUnpauseUseCase,
) : GetDeliveryUltimateCutOffStatus {
    /**
     * firstOrError uses only the first emitted date and errors if the stream completes empty.
     * maxOrNull compares the cutoffDate values by their natural order; with no options or no
     * windows it yields null, which becomes UnAvailable.
     */
    override fun get(
        params: WeekId
    ): Single<UltimateCutOffStatus> = getDeliveryDateUseCase.observe(
        GetDeliveryDateUseCase.Params(
            subscriptionId = params.subscriptionId,
            deliveryDateId = params.id
        )
    ).firstOrError()
        .flatMap { deliveryDate ->
            getDeliveryOptionsForUltimateUnpauseUseCase.get(
                GetDeliveryOptionsForUltimateUnpauseUseCase.Params(
                    subscriptionId = params.subscriptionId,
                    deliveryDate = deliveryDate
                )
            )
        }
        .map { deliveryOptions ->
            deliveryOptions.flatMap { it.windows }.map { it.cutoffDate }.maxOrNull()
                ?.let { ultimateCutOffDate -> UltimateCutOffStatus.Available(ultimateCutOffDate) }
                ?: UltimateCutOffStatus.UnAvailable
        }
}
