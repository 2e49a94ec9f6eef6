/*
 * Loads what the delivery page needs as one Single: the subscription with its preset, the week's
 * menu and the delivery date. These are combined into DeliveryPageInfoData along with the box's
 * number of people.
 */
package com.zendemex.domain.menu.usecase

import com.zendemex.core.preset.api.GetSubscriptionByIdWithPresetUseCase
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.menu.model.DeliveryPageInfoData
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetDeliveryPageInfoUseCase @Inject constructor(
    private val getSubscriptionByIdWithPresetUseCase: GetSubscriptionByIdWithPresetUseCase,
    private val getMenuUseCase: GetMenuUseCase,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase
) : UseCase<GetDeliveryPageInfoUseCase.Params, DeliveryPageInfoData> {

    override fun get(params: Params): Single<DeliveryPageInfoData> {
        // zip subscribes to all three sources and emits only after each has produced a value.
        // firstOrError takes just the first menu and delivery-date emissions, and it errors if
        // either stream completes without one. An error from any source fails the whole result.
        return Single.zip(
            getSubscriptionByIdWithPresetUseCase.get(
                GetSubscriptionByIdWithPresetUseCase.Params(
                    params.subscriptionId,
                    false
                )
            ),
            getMenuUseCase.observe(
                GetMenuUseCase.Params(
                    params.subscriptionId,
                    params.deliveryDateId
                )
            ).firstOrError(),
            getDeliveryDateUseCase.observe(
                GetDeliveryDateUseCase.Params(
                    params.subscriptionId,
                    params.deliveryDateId
                )
            ).firstOrError()
        ) { subscriptionWithPreset, menu, deliveryDate ->
            DeliveryPageInfoData(
                subscriptionWithPreset,
                menu,
                deliveryDate.boxSpecs.numberOfPeople
            )
        }
    }

    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String
    )
}
