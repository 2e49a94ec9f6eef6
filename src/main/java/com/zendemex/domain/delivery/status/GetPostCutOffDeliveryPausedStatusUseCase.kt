/*
 * Builds one delivery status for a paused delivery: UltimateUnpause when the eligibility check is
 * Suitable, otherwise Paused. The eligibility check and the skipped-state new-design flag are
 * zipped together. Both answers are then combined with the delivery date's cut-off and calculated
 * delivery dates into a single emission.
 */
package com.zendemex.domain.delivery.status

import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

class GetPostCutOffDeliveryPausedStatusUseCase @Inject constructor(
    private val isEligibleForUltimateUnpauseUseCase: IsEligibleForUltimateUnpauseUseCase,
    private val isSkippedStateNewDesignEnabledUseCase: IsSkippedStateNewDesignEnabledUseCase,
) : ObservableUseCase<GetPostCutOffDeliveryPausedStatusUseCase.Params, DeliveryStatus> {

    /**
     * The stream emits one status and then completes. If either Single fails, the error reaches
     * the subscriber, because no fallback item is applied here.
     */
    override fun observe(params: Params): Observable<DeliveryStatus> {
        val isEligibleForUltimateUnpauseUseCaseParams = IsEligibleForUltimateUnpauseUseCase.Params(
            subscriptionId = params.subscriptionId,
            deliveryDateId = params.deliveryDate.id
        )

        val ultimateUnpauseEligibilityResultSingle = isEligibleForUltimateUnpauseUseCase
            .get(isEligibleForUltimateUnpauseUseCaseParams)

        val isSkippedStateNewDesignEnabledSingle = isSkippedStateNewDesignEnabledUseCase
            .get(params.subscriptionId)

        // zip waits for both Singles to succeed and then calls createResult once with their two
        // values.
        return Single.zip(
            ultimateUnpauseEligibilityResultSingle,
            isSkippedStateNewDesignEnabledSingle,
            BiFunction { ultimateUnpauseEligibility: IsEligibleForUltimateUnpauseUseCase.Result, isSkippedStateNewDesignEnabled: Boolean ->
                createResult(ultimateUnpauseEligibility, params.deliveryDate, isSkippedStateNewDesignEnabled)
            }
        ).toObservable()
    }

    /**
     * The when has no else branch, so it compiles only while Suitable and Unsuitable cover every
     * Result. Any new Result subtype needs its own branch here.
     */
    private fun createResult(ultimateUnpauseEligibility: IsEligibleForUltimateUnpauseUseCase.Result, deliveryDate: DeliveryDate, isSkippedStateNewDesignEnabled: Boolean): DeliveryStatus =
        when (ultimateUnpauseEligibility) {
            is IsEligibleForUltimateUnpauseUseCase.Result.Suitable -> DeliveryStatus.UltimateUnpause(
                ultimateCutOffDate = ultimateUnpauseEligibility.ultimateCutoffDate,
                cutOffDate = deliveryDate.cutoffDate,
                deliveryDate = deliveryDate.calculatedDeliveryDate,
                isSkippedStateNewDesignEnabled = isSkippedStateNewDesignEnabled,
            )

            // Paused always reports isUserInTheCutOffPeriod as false. Both branches pass the same
            // cut-off date, delivery date and design flag.
            IsEligibleForUltimateUnpauseUseCase.Result.Unsuitable -> DeliveryStatus.Paused(
                isUserInTheCutOffPeriod = false,
                cutOffDate = deliveryDate.cutoffDate,
                deliveryDate = deliveryDate.calculatedDeliveryDate,
                isSkippedStateNewDesignEnabled = isSkippedStateNewDesignEnabled,
            )
        }

    /**
     * deliveryDate supplies the id for the eligibility check and both dates placed in the
     * resulting status.
     */
    data class Params(
        val subscriptionId: String,
        val deliveryDate: DeliveryDate
    )
}
