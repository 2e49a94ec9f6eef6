/*
 * Turns a delivery date into its pre-cutoff status. A paused date asks
 * IsSkippedStateNewDesignEnabledUseCase about the subscription and emits Paused carrying that
 * flag. A donated date emits Donated straight away. Any other state emits Upcoming with the cutoff
 * and calculated delivery date.
 */
package com.zendemex.domain.delivery.status

import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.usecase.ObservableUseCase

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetPreCutOffDeliveryStatusUseCase @Inject constructor(
    private val isSkippedStateNewDesignEnabledUseCase: IsSkippedStateNewDesignEnabledUseCase
) : ObservableUseCase<GetPreCutOffDeliveryStatusUseCase.Params, DeliveryStatus> {

    override fun observe(params: Params): Observable<DeliveryStatus> {
        val isPaused = params.deliveryDate.state == DeliveryDate.State.PAUSED
        val isDonated = params.deliveryDate.state == DeliveryDate.State.DONATED
        val dateToDisplay = params.deliveryDate.calculatedDeliveryDate
        val cutoffDate = params.deliveryDate.cutoffDate
        // PAUSED is tested before DONATED. Every state that is neither falls through to Upcoming,
        // so a new DeliveryDate.State will show as Upcoming unless a branch is added here.
        return when {
            isPaused -> getPausedStatus(params.subscriptionId, cutoffDate, dateToDisplay)
            isDonated -> Observable.just(
                DeliveryStatus.Donated(
                    true,
                    dateToDisplay
                )
            )
            else -> Observable.just(
                DeliveryStatus.Upcoming(
                    cutoffDate,
                    dateToDisplay
                )
            )
        }
    }

    /**
     * Emits one Paused item once the flag Single succeeds. The flag use case turns its own errors
     * into false, so this path emits Paused with false rather than failing.
     */
    private fun getPausedStatus(
        subscriptionId: String,
        cutoffDate: String,
        dateToDisplay: String
    ): Observable<DeliveryStatus> = isSkippedStateNewDesignEnabledUseCase.get(subscriptionId)
        .toObservable()
        .map { isSkippedStateNewDesignEnabled ->
            DeliveryStatus.Paused(
                true,
                cutoffDate,
                dateToDisplay,
                isSkippedStateNewDesignEnabled
            )
        }

    data class Params(
        val subscriptionId: String,
        val deliveryDate: DeliveryDate
    )
}
