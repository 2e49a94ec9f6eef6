/*
 * Translates the dsat-tracking module's ultimate cut-off status for a week into this module's own
 * UltimateCutOffStatus, so callers here depend only on the local model. It makes one delegate call
 * per subscription and maps its single result; an error from the delegate passes through
 * unchanged.
 */
package com.zendemex.core.highlightunselectedweeks.domain.usecase

import com.zendemex.core.dsattracking.domain.usecase.GetDeliveryUltimateCutOffStatus
import com.zendemex.core.highlightunselectedweeks.domain.model.UltimateCutOffStatus
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import com.zendemex.core.dsattracking.domain.model.UltimateCutOffStatus as DsatUltimateCutOffStatus

/**
 * The last moment a skipped week can still be unpaused, when it can.
 */
class GetDeliveryUltimateCutOffStatusUseCase @Inject constructor(
    private val getDeliveryUltimateCutOffStatus: GetDeliveryUltimateCutOffStatus,
) : UseCase<WeekId, UltimateCutOffStatus> {

    /**
     * The when has no else branch and is used as a value, so it must cover every delegate status;
     * a new status there stops this compiling until it is mapped.
     */
    override fun get(params: WeekId): Single<UltimateCutOffStatus> =
        getDeliveryUltimateCutOffStatus.get(params).map { status ->
            when (status) {
                is DsatUltimateCutOffStatus.Available -> UltimateCutOffStatus.Available(status.ultimateCutOffDate)
                // UnAvailable is a single object on both sides, matched by equality, and carries
                // no date.
                DsatUltimateCutOffStatus.UnAvailable -> UltimateCutOffStatus.UnAvailable
            }
        }
}
