/*
 * Builds the success-screen info by combining a delivery date's cutoff date, the subscription's
 * delivery weekday and a feature flag. The three sources are joined with zip, so a result appears
 * only once each of them has emitted.
 */
package com.zendemex.features.legacy.features.ultimateunpause.success.domain.usecase

import com.zendemex.core.ultimateunpause.MissingDeliveryAfterPlanSettingsRescheduleSourceFlag
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.models.UltimateUnpauseSuccessScreenInfo
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.ObservableUseCase

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetUltimateUnpauseSuccessScreenInfoUseCase @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val missingDeliveryAfterPlanFlag: MissingDeliveryAfterPlanSettingsRescheduleSourceFlag
) : ObservableUseCase<GetUltimateUnpauseSuccessScreenInfoUseCase.Params, UltimateUnpauseSuccessScreenInfo> {

    override fun observe(params: Params): Observable<UltimateUnpauseSuccessScreenInfo> {
        val deliveryDateObservable =
            getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(params.subscriptionId, params.deliveryDateId))
        val singleSubscriptionObservable = singleSubscriptionRepository.getSubscription(params.subscriptionId)
        // Reduced to a single value: the first flag emission, or false if the flag stream errors
        // or completes empty, so a flag failure never fails the screen.
        val missingDeliveryAfterPlanFlagObservable = missingDeliveryAfterPlanFlag.observe()
            .firstOrError()
            .onErrorReturnItem(false)
            .toObservable()
        // Zip pairs emissions by position, and the flag source emits exactly one item, so the
        // result emits at most once. An error from the delivery date or subscription source ends
        // the stream with that error.
        return Observable.zip(
            deliveryDateObservable, singleSubscriptionObservable, missingDeliveryAfterPlanFlagObservable
        ) { deliveryDate, subscription, isMissingDeliveryFeatureEnabled ->
            UltimateUnpauseSuccessScreenInfo(
                deliveryDate.cutoffDate,
                subscription.deliveryWeekday,
                isMissingDeliveryFeatureEnabled
            )
        }
    }

    /**
     * Parameters for [GetUltimateUnpauseSuccessScreenInfoUseCase]
     *
     * @property subscriptionId Id of current subscription
     * @property deliveryDateId Id of given delivery date
     *
     */
    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String
    )
}
