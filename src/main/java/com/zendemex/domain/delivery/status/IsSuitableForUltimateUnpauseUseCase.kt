/*
 * Decides whether one delivery date can be unpaused after its cut-off. It reads the first emission
 * of the delivery-date stream and returns Suitable, carrying that date, only when the date is
 * paused and its cut-off has passed. Every other outcome, including an error, becomes Unsuitable,
 * so callers never receive a failure.
 */
package com.zendemex.domain.delivery.status

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.usecase.UseCase
import javax.inject.Inject

import io.reactivex.rxjava3.core.Single

class IsSuitableForUltimateUnpauseUseCase @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase
) :
    UseCase<IsSuitableForUltimateUnpauseUseCase.Params, IsSuitableForUltimateUnpauseUseCase.Result> {

    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String
    )

    sealed class Result {
        object Unsuitable : Result()
        data class Suitable(val deliveryDate: DeliveryDate) : Result()
    }

    override fun get(params: Params): Single<Result> =
        getDeliveryDateSingle(params)
            .map { deliveryDate ->
                when {
                    !isSuitable(deliveryDate) -> Result.Unsuitable
                    else -> Result.Suitable(deliveryDate)
                }
            }
            .onErrorReturnItem(Result.Unsuitable)

    private fun getDeliveryDateSingle(params: Params): Single<DeliveryDate> =
        getDeliveryDateUseCase
            .observe(GetDeliveryDateUseCase.Params(params.subscriptionId, params.deliveryDateId))
            .firstOrError()

    private fun isSuitable(deliveryDate: DeliveryDate) =
        deliveryDate.status == DeliveryDate.Status.PAUSED && deliveryDate.didCutOffPass(dateTimeUtils)
}
