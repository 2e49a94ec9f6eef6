/*
 * Turns a paused delivery date into a single DeliveryStatus emitted through an Observable. A
 * blocked delivery wins first. Before the cutoff it reports a paused status. After the cutoff, the
 * ultimate-unpause use case decides between UltimateUnpause and a paused status. The two early
 * branches emit immediately with just, while the last branch converts the use case's Single.
 */
package com.zendemex.core.deliverystatusinfo.domain.status

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.deliverystatusinfo.domain.DeliveryStatusStrategy
import com.zendemex.core.deliverystatusinfo.domain.usecase.GetUltimateUnpauseUseCase
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate

import io.reactivex.rxjava3.core.Observable

internal class DeliveryStatusPausedStrategy(
    private val dateTimeUtils: DateTimeUtils,
    private val getUltimateUnpauseUseCase: GetUltimateUnpauseUseCase
) : DeliveryStatusStrategy {

    override fun get(deliveryDate: DeliveryDate): Observable<DeliveryStatus> {
        // A blocked delivery is reported as Blocked without checking the cutoff or calling the use
        // case.
        return if (deliveryDate.deliveryBlocked) {
            Observable.just(DeliveryStatus.Blocked)
        } else {
            getPausedDeliveryStatus(deliveryDate)
        }
    }

    // region Private functions
    private fun getPausedDeliveryStatus(deliveryDate: DeliveryDate): Observable<DeliveryStatus> {
        // Before the cutoff, Paused(true) is emitted without calling the use case; only past the
        // cutoff is the use case queried.
        return if (deliveryDate.didCutOffPass(dateTimeUtils).not()) {
            Observable.just(toPauseDeliveryStatus(true))
        } else {
            getUltimateUnpauseUseCase.get(deliveryDate).toObservable().map { createResult(it) }
        }
    }

    private fun toPauseDeliveryStatus(isBeforeCutoff: Boolean) =
        DeliveryStatus.Paused(isBeforeCutoff)

    private fun createResult(
        ultimateUnpauseOption: GetUltimateUnpauseUseCase.Result
    ): DeliveryStatus {
        // None, returned when the feature flag is on or no valid options exist, falls back to
        // Paused(false), which marks the cutoff as passed.
        return when (ultimateUnpauseOption) {
            is GetUltimateUnpauseUseCase.Result.Data -> toUltimateUnpauseStatus(ultimateUnpauseOption)
            is GetUltimateUnpauseUseCase.Result.None -> toPauseDeliveryStatus(false)
        }
    }

    private fun toUltimateUnpauseStatus(ultimateUnpauseOption: GetUltimateUnpauseUseCase.Result.Data) =
        DeliveryStatus.UltimateUnpause(
            ultimateUnpauseOption.firstAvailableDeliveryDate,
            ultimateUnpauseOption.lastAvailableDeliveryDate,
            ultimateUnpauseOption.ultimateCutoffDate
        )
}
