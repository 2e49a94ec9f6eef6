/*
 * Builds the early check-in tracking record for one week from the subscription's delivery dates.
 * get takes the first list of delivery dates emitted for the subscription and treats its first
 * entry as the current delivery. It uses the second entry only for its cutoff. Both go into
 * EarlyCheckInTrackingInfo together with the caller's weekId.
 */
package com.zendemex.features.legacy.features.checkin.early.domain.usecase

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.usecase.GetDeliveryDatesUseCase
import com.zendemex.features.legacy.features.checkin.early.domain.model.EarlyCheckInTrackingInfo
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetEarlyCheckInTrackingInfoUseCase @Inject constructor(
    private val getDeliveryDatesUseCase: GetDeliveryDatesUseCase,
    private val dateTimeUtils: DateTimeUtils
) : UseCase<GetEarlyCheckInTrackingInfoUseCase.Params, EarlyCheckInTrackingInfo> {

    override fun get(params: Params): Single<EarlyCheckInTrackingInfo> {
        // firstOrError turns this ongoing stream into one snapshot, and the Single fails if the
        // source completes without emitting.
        return getDeliveryDatesUseCase.observe(GetDeliveryDatesUseCase.Params(params.subscriptionId))
            .firstOrError()
            .map { deliveries ->
                val currentDelivery = deliveries[0]
                // Indexing needs at least two entries. A shorter list throws inside map, and the
                // Single fails.
                val finalCheckInDelivery = deliveries[1]
                val wasDateOfCurrentDeliveryPassed = dateTimeUtils.isDateInThePast(currentDelivery.calculatedDeliveryDate)
                EarlyCheckInTrackingInfo(
                    week = params.weekId,
                    wasAlreadyDelivered = wasDateOfCurrentDeliveryPassed,
                    daysToCutOff = calculateDaysTillCutOff(finalCheckInDelivery),
                )
            }
    }

    private fun calculateDaysTillCutOff(deliveryDateRaw: DeliveryDate): Int {
        // A null cutoffDate throws IllegalArgumentException here, which also fails the Single.
        return dateTimeUtils.remainingDays(requireNotNull(deliveryDateRaw.cutoffDate))
    }

    data class Params(val subscriptionId: String, val weekId: String)
}
