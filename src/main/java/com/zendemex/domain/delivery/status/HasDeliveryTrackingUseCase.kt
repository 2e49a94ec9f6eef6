package com.zendemex.domain.delivery.status

import com.zendemex.domain.delivery.deliverydate.model.TrackDelivery
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * A delivery can be tracked once the carrier gave it a tracking link.
 */
class HasDeliveryTrackingUseCase @Inject constructor() : UseCase<HasDeliveryTrackingUseCase.Params, Boolean> {

    override fun get(params: Params): Single<Boolean> = Single.just(params.trackDelivery.link.isNotBlank())

    data class Params(val trackDelivery: TrackDelivery)
}
