/*
 * Turns the list of answers loaded for a delivery into the main check-in step, keeping their order
 * and adding the delivery timestamp carried in the use case's params; it serves as an Rx mapping
 * function.
 */
package com.zendemex.features.deliverycheckin.domain.usecase

import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInInfo
import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInOption
import io.reactivex.rxjava3.functions.Function

/** The answers offered, with the delivery's timestamp from the params. */
internal class MainInfoMapper(
    private val params: GetDeliveryCheckInMainInfoUseCase.Params,
) : Function<List<DeliveryCheckInOption>, DeliveryCheckInInfo.Main> {

    override fun apply(options: List<DeliveryCheckInOption>): DeliveryCheckInInfo.Main =
        DeliveryCheckInInfo.Main(options, params.deliveryTimestamp)
}
