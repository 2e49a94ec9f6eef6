/*
 * Gates past-week delivery check-in behind the deliveryCheckInPastDeliveries feature flag. When
 * the flag is off it emits false at once. When it is on, it forwards both ids to the injected
 * IsDeliveryCheckInAllowedUseCase and returns that Single unchanged.
 */
package com.zendemex.core.deliverycheckin.domain.usecase

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

class IsDeliveryCheckInAllowedForPastWeeksUseCase(
    private val featureFlag: FeatureFlagProvider,
    private val wasDeliveryDeliveredInPastTwoWeeksUseCase: IsDeliveryCheckInAllowedUseCase
) : UseCase<IsDeliveryCheckInAllowedForPastWeeksUseCase.Params, Boolean> {
    override fun get(params: Params): Single<Boolean> {
        // The flag is read when get is called, not when the returned Single is subscribed to.
        return if (featureFlag.isEnabled(DELIVERY_CHECKIN_PAST_DELIVERIES_KEY)) {
            isDeliveryCheckInApplicableForPastTwoWeeks(params.subscriptionId, params.deliveryDateId)
        } else {
            Single.just(false)
        }
    }

    class Params(val subscriptionId: String, val deliveryDateId: String)

    private fun isDeliveryCheckInApplicableForPastTwoWeeks(subscriptionId: String, deliveryDateId: String) =
        wasDeliveryDeliveredInPastTwoWeeksUseCase.get(
            IsDeliveryCheckInAllowedUseCase.Params(subscriptionId, deliveryDateId)
        )

    private companion object {
        const val DELIVERY_CHECKIN_PAST_DELIVERIES_KEY = "deliveryCheckInPastDeliveries"
    }
}
