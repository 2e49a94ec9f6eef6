/*
 * Maps the week's ultimate cut-off status from GetDeliveryUltimateCutOffStatus to a plain string.
 * An available status yields its stored date, and an unavailable one yields the fixed text "n/a".
 * Errors from the source Single pass through unchanged.
 */
package com.zendemex.core.dsattracking.domain.usecase

import com.zendemex.core.dsattracking.domain.model.UltimateCutOffStatus
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Single

class DefaultGetUltimateCutOffDate(
    private val getDeliveryUltimateCutOffStatus: GetDeliveryUltimateCutOffStatus
) : GetUltimateCutOffDate {

    override fun get(params: WeekId): Single<String> {
        return getDeliveryUltimateCutOffStatus.get(params)
            .map { ultimateCutOff ->
                when (ultimateCutOff) {
                    is UltimateCutOffStatus.Available -> ultimateCutOff.ultimateCutOffDate
                    UltimateCutOffStatus.UnAvailable -> "n/a"
                }
            }
    }
}
