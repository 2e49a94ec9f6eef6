/*
 * Takes the first list of the subscription's weeks and compares the newest delivered id with the
 * given one.
 */
package com.zendemex.core.deliverycheckin.domain.usecase

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.usecase.GetDeliveryDatesUseCase
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/** Whether the week's box is the last one the subscription has had delivered. */
class IsLatestDeliveredWeekUseCase @Inject constructor(
    private val getDeliveryDatesUseCase: GetDeliveryDatesUseCase,
) : UseCase<IsLatestDeliveredWeekUseCase.Params, Boolean> {

    class Params(val subscriptionId: String, val deliveryDateId: String)

    /**
     * Keeps DELIVERED weeks and picks the greatest id by its natural ordering, so ids must sort in
     * week order. With no delivered week, maxByOrNull gives null, which never equals the id, so
     * the result is false.
     */
    override fun get(params: Params): Single<Boolean> =
        getDeliveryDatesUseCase.observe(GetDeliveryDatesUseCase.Params(params.subscriptionId))
            .firstOrError()
            .map { weeks ->
                weeks.filter { it.status == DeliveryDate.Status.DELIVERED }.maxByOrNull { it.id }?.id == params.deliveryDateId
            }
}
