/*
 * Decides whether plan and menu separation applies to one delivery date of a subscription. It
 * emits true only when the separation flag is on, the delivery can be managed, and the delivery
 * cannot be unskipped. The flag is read once as a Single. When it is true, the two per-delivery
 * streams are combined and the result re-emits whenever either of them changes.
 */
package com.zendemex.features.legacy.features.planmenuseparation.domain.usecase

import com.zendemex.domain.delivery.edit.IsDeliveryManagingAllowedUseCase
import com.zendemex.domain.delivery.edit.IsDeliveryUnskippingAllowedUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

class IsPlanMenuSeparationAllowedUseCase @Inject constructor(
    private val isDeliveryManagingAllowedUseCase: IsDeliveryManagingAllowedUseCase,
    private val isPlanMenuSeparationEnabledUseCase: IsPlanMenuSeparationEnabledUseCase,
    private val isDeliveryUnskippingAllowedUseCase: IsDeliveryUnskippingAllowedUseCase
) : ObservableUseCase<IsPlanMenuSeparationAllowedUseCase.Params, Boolean> {

    override fun observe(params: Params): Observable<Boolean> {
        return isPlanMenuSeparationEnabledUseCase.get(Unit).flatMapObservable { isEnabled ->
            if (isEnabled) {
                shouldShowPlanMenuSeparation(params)
            } else {
                // When the flag is off, one false is emitted and the two delivery streams are
                // never subscribed.
                Observable.just(false)
            }
        }
    }

    private fun isDeliveryManagingAllowed(subscriptionId: String, deliveryDateId: String) =
        isDeliveryManagingAllowedUseCase.observe(
            IsDeliveryManagingAllowedUseCase.Params(subscriptionId, deliveryDateId)
        )

    private fun isDeliveryUnskippingAllowed(subscriptionId: String, deliveryDateId: String) =
        isDeliveryUnskippingAllowedUseCase.observe(
            IsDeliveryUnskippingAllowedUseCase.Params(subscriptionId, deliveryDateId)
        )


    /**
     * combineLatest emits nothing until both sources have emitted at least once. For example,
     * managing true and unskipping false gives true, and a later unskipping true gives false.
     */
    private fun shouldShowPlanMenuSeparation(params: Params): Observable<Boolean> =
        Observable.combineLatest(
            isDeliveryManagingAllowed(params.subscriptionId, params.deliveryDateId),
            isDeliveryUnskippingAllowed(params.subscriptionId, params.deliveryDateId),
            BiFunction { isDeliveryManagingAllowed: Boolean, isDeliveryUnskippingAllowed: Boolean ->
                isDeliveryManagingAllowed && isDeliveryUnskippingAllowed.not()
            }
        )

    /**
     * Both ids are passed unchanged to the managing and unskipping use cases.
     */
    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String,
    )


}
