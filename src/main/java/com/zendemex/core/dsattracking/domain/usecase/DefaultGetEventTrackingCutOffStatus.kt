/*
 * Classifies a week's cut-off state for event tracking. If the delivery date is still before its
 * cut-off it returns PRE_CUT_OFF at once; otherwise it looks up the ultimate cut-off and returns
 * POST_PERSONAL_CUTOFF when an ultimate cut-off date exists, or POST_ULTIMATE_CUTOFF when none
 * does.
 */
package com.zendemex.core.dsattracking.domain.usecase

import com.zendemex.core.dsattracking.domain.model.UltimateCutOffStatus
import com.zendemex.core.dsattracking.domain.usecase.GetEventTrackingCutOffStatus.CutOffStatus
import com.zendemex.domain.delivery.IsDeliveryDatePreCutoffUseCase
import com.zendemex.food.menu.api.WeekId

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class DefaultGetEventTrackingCutOffStatus @Inject constructor(
    private val isDeliveryDatePreCutoffUseCase: IsDeliveryDatePreCutoffUseCase,
    private val getDeliveryUltimateCutOffStatus: GetDeliveryUltimateCutOffStatus,
) : GetEventTrackingCutOffStatus {
    override fun get(
        params: WeekId
    ): Single<CutOffStatus> = isDeliveryDatePreCutoffUseCase.get(params)
        .flatMap { isPreCutoff ->
            when (isPreCutoff) {
                // The ultimate cut-off lookup runs only once the pre-cut-off check has come back
                // false, so the common early case needs a single call.
                true -> Single.just(CutOffStatus.PRE_CUT_OFF)
                false -> getDeliveryUltimateCutOffStatus.get(params)
                    .map { ultimateCutOff ->
                        when (ultimateCutOff) {
                            is UltimateCutOffStatus.Available -> CutOffStatus.POST_PERSONAL_CUTOFF
                            UltimateCutOffStatus.UnAvailable -> CutOffStatus.POST_ULTIMATE_CUTOFF
                        }
                    }
            }
        }
}
