package com.zendemex.core.deliverycheckin.domain.usecase

import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Whether the week is the customer's current delivery for the check-in: its box is the latest one
 * delivered, and recently enough to check it in.
 */
class IsDeliveryCheckInAllowedForCurrentWeekUseCase @Inject constructor(
    private val isLatestDeliveredWeekUseCase: IsLatestDeliveredWeekUseCase,
    private val isDeliveryCheckInAllowedUseCase: IsDeliveryCheckInAllowedUseCase,
) : UseCase<IsDeliveryCheckInAllowedForCurrentWeekUseCase.Params, Boolean> {

    class Params(val subscriptionId: String, val deliveryDateId: String)

    override fun get(params: Params): Single<Boolean> =
        isLatestDeliveredWeekUseCase.get(IsLatestDeliveredWeekUseCase.Params(params.subscriptionId, params.deliveryDateId))
            .flatMap { isLatest ->
                if (!isLatest) {
                    Single.just(false)
                } else {
                    isDeliveryCheckInAllowedUseCase.get(
                        IsDeliveryCheckInAllowedUseCase.Params(params.subscriptionId, params.deliveryDateId)
                    )
                }
            }
}
