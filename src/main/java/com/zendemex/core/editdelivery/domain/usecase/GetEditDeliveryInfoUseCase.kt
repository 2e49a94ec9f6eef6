/*
 * Wraps the repository's delivery date for one subscription week into EditDeliveryWeek. It takes a
 * single snapshot rather than following changes.
 */
package com.zendemex.core.editdelivery.domain.usecase

import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * What editing one week's delivery rests on: the week's delivery (state, cut-off) of a subscription.
 */
class GetEditDeliveryInfoUseCase @Inject constructor(
    private val deliveryDateRepository: DeliveryDateRepository,
) : UseCase<GetEditDeliveryInfoUseCase.Params, GetEditDeliveryInfoUseCase.EditDeliveryWeek> {

    /**
     * Only the first emitted date is kept. A stream that completes empty makes the Single fail
     * with NoSuchElementException.
     */
    override fun get(params: Params): Single<EditDeliveryWeek> =
        deliveryDateRepository.getDeliveryDate(params.subscriptionId, params.weekId)
            .firstOrError()
            .map { EditDeliveryWeek(it) }

    data class Params(val subscriptionId: String, val weekId: String)

    data class EditDeliveryWeek(val deliveryDate: DeliveryDate)
}
