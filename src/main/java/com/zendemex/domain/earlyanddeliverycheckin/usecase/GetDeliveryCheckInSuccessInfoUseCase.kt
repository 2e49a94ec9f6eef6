/*
 * Builds the success state shown after a delivery check-in. With the early check-in flag off, it
 * returns the default success at once. With it on, it resolves the current subscription, takes the
 * first editable delivery date of that subscription and wraps that week's id in the early check-in
 * variant.
 */
package com.zendemex.domain.earlyanddeliverycheckin.usecase

import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInInfo
import com.zendemex.domain.delivery.deliverydate.usecase.GetFirstEditableDeliveryDateUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The thanks after a delivery that went well. With early check-in on, it invites the customer to
 * choose the meals of their first week still open.
 */
class GetDeliveryCheckInSuccessInfoUseCase @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    private val getFirstEditableDeliveryDateUseCase: GetFirstEditableDeliveryDateUseCase,
) : UseCase<Unit, DeliveryCheckInInfo.Success> {

    /**
     * The flag is read when get is called, not at subscription, so a flag change in between is not
     * seen by the returned Single.
     */
    override fun get(params: Unit): Single<DeliveryCheckInInfo.Success> =
        if (!featureFlagProvider.isEnabled(EARLY_CHECK_IN_FLAG)) {
            Single.just(DeliveryCheckInInfo.Success.Default)
        } else {
            // Any failure, or a date stream that completes without emitting, ends the Single with
            // an error instead of falling back to Default. The explicit map type widens
            // EarlyCheckIn to Success so both branches have one type.
            currentSubscriptionIdProvider.getId()
                .flatMap { getFirstEditableDeliveryDateUseCase.observe(it).firstOrError() }
                .map<DeliveryCheckInInfo.Success> { DeliveryCheckInInfo.Success.EarlyCheckIn(it.id) }
        }

    private companion object {
        /**
         * Same key that ShouldShowDefaultEarlyCheckInUseCase checks, so both turn on and off
         * together.
         */
        const val EARLY_CHECK_IN_FLAG = "early_check_in"
    }
}
