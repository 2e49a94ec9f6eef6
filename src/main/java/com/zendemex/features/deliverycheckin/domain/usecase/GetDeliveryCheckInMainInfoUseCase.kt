/*
 * Builds the main check-in screen info by loading the options for the given access flow and
 * mapping them with MainInfoMapper, which also receives the full params.
 */
package com.zendemex.features.deliverycheckin.domain.usecase

import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInInfo
import com.zendemex.core.deliverycheckin.domain.usecase.GetDeliveryCheckInOptionsUseCase
import com.zendemex.route.DeliveryCheckInRoute
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetDeliveryCheckInMainInfoUseCase @Inject constructor(
    private val getDeliveryCheckInOptionsUseCase: GetDeliveryCheckInOptionsUseCase
) : UseCase<GetDeliveryCheckInMainInfoUseCase.Params, DeliveryCheckInInfo.Main> {
    override fun get(params: Params): Single<DeliveryCheckInInfo.Main> =
        getDeliveryCheckInOptionsUseCase.get(GetDeliveryCheckInOptionsUseCase.Params(params.accessFlow))
            .map(MainInfoMapper(params))
            .onErrorReturn {
                // On any failure the screen still gets a Main with no options but the original,
                // possibly null, delivery timestamp.
                DeliveryCheckInInfo.Main(emptyList(), params.deliveryTimestamp)
            }

    data class Params(
        val deliveryTimestamp: Long?,
        val accessFlow: DeliveryCheckInRoute.DeliveryCheckInAccessFlow
    )
}
