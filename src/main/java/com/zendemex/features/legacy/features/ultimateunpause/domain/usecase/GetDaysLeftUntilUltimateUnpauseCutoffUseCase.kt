package com.zendemex.features.legacy.features.ultimateunpause.domain.usecase

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.status.IsEligibleForUltimateUnpauseUseCase
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/** Whole days left until a skipped week can no longer be unpaused; 0 when it cannot be (any more). */
class GetDaysLeftUntilUltimateUnpauseCutoffUseCase @Inject constructor(
    private val isEligibleForUltimateUnpauseUseCase: IsEligibleForUltimateUnpauseUseCase,
    private val dateTimeUtils: DateTimeUtils,
) : UseCase<GetDaysLeftUntilUltimateUnpauseCutoffUseCase.Params, Int> {

    override fun get(params: Params): Single<Int> =
        isEligibleForUltimateUnpauseUseCase.get(
            IsEligibleForUltimateUnpauseUseCase.Params(params.subscriptionId, params.deliveryDateId)
        ).map { result ->
            when (result) {
                is IsEligibleForUltimateUnpauseUseCase.Result.Suitable ->
                    dateTimeUtils.remainingDays(result.ultimateCutoffDate).coerceAtLeast(0)
                IsEligibleForUltimateUnpauseUseCase.Result.Unsuitable -> 0
            }
        }

    data class Params(val subscriptionId: String, val deliveryDateId: String)
}
