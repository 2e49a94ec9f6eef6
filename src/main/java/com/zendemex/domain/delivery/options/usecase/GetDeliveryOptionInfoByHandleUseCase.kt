/*
 * Takes the first list of delivery days for a box and postcode and hands it to a
 * DeliveryOptionInfoByHandleMapper built from these params to pick one slot.
 */
package com.zendemex.domain.delivery.options.usecase

import com.zendemex.domain.delivery.options.model.DeliveryOptionInfo
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The bookable slot with handle [Params.oneOffHandle] for a box and postcode, else
 * [DeliveryOptionInfo.EMPTY].
 */
class GetDeliveryOptionInfoByHandleUseCase @Inject constructor(
    private val getDeliveryDateOptionsInfoListUseCase: GetDeliveryDateOptionsInfoListUseCase,
) : UseCase<GetDeliveryOptionInfoByHandleUseCase.Params, DeliveryOptionInfo> {

    /**
     * Only the first emission is used; a source that completes without emitting fails the Single.
     */
    override fun get(params: Params): Single<DeliveryOptionInfo> =
        getDeliveryDateOptionsInfoListUseCase.observe(GetDeliveryDateOptionsInfoListUseCase.Params(params.productHandle, params.postcode))
            .firstOrError()
            .map(DeliveryOptionInfoByHandleMapper(params))

    data class Params(
        val productHandle: String,
        val postcode: String,
        val oneOffHandle: String,
    ) {
        // Read-only alias of oneOffHandle, so both names always hold the same value.
        val deliveryHandle: String get() = oneOffHandle
    }
}
