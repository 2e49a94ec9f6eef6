/*
 * Checks the CTA-clicked flag once and, only when it is true, delegates to the default
 * success-message check. It passes currentDeliveryId as that check's deliveryDateId.
 */
package com.zendemex.features.legacy.features.checkin.early.domain.usecase

import com.zendemex.features.legacy.features.checkin.early.domain.WasEarlyCheckInCtaClickedFlag
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/**
 * Only when the user clicked on the CTA and the default EarlyCheckIn success message applies.
 */
class ShouldShowEarlyCheckInSuccessMessageUseCase(
    private val wasEarlyCheckInCtaClickedFlag: WasEarlyCheckInCtaClickedFlag,
    private val shouldShowSuccessMessageForDefaultEarlyCheckInUseCase: ShouldShowDefaultEarlyCheckInSuccessMessageUseCase
) : UseCase<ShouldShowEarlyCheckInSuccessMessageUseCase.Params, Boolean> {

    override fun get(params: Params): Single<Boolean> {
        return wasEarlyCheckInCtaClickedFlag.observe()
            .firstOrError()
            .flatMap { wasEarlyCheckInCtaClicked ->
                return@flatMap when (wasEarlyCheckInCtaClicked) {
                    false -> Single.just(false)
                    true -> shouldShowSuccessMessageForDefaultEarlyCheckInSingle(params)
                }
            }
            .onErrorReturn { false }
    }

    private fun shouldShowSuccessMessageForDefaultEarlyCheckInSingle(
        params: Params
    ) = shouldShowSuccessMessageForDefaultEarlyCheckInUseCase.get(
        ShouldShowDefaultEarlyCheckInSuccessMessageUseCase.Params(
            subscriptionId = params.subscriptionId,
            deliveryDateId = params.currentDeliveryId
        )
    )

    data class Params(val subscriptionId: String, val currentDeliveryId: String)
}
