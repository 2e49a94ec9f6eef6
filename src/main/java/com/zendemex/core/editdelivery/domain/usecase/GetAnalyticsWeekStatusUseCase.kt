/*
 * Looks up a week's delivery date and maps its first emission through
 * DeliveryDateToAnalyticsWeekStatus into the analytics status string.
 */
package com.zendemex.core.editdelivery.domain.usecase

import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * A week's status as analytics name it ("active", "paused", "delivered"...).
 */
class GetAnalyticsWeekStatusUseCase @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
) {

    /**
     * firstOrError ignores later updates of the delivery date and fails if the stream completes
     * without emitting one.
     */
    fun get(params: Params): Single<String> =
        getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(params.subscriptionId, params.deliveryDateId))
            .firstOrError()
            .map(DeliveryDateToAnalyticsWeekStatus)

    fun get(weekId: WeekId): Single<String> = get(Params(weekId.subscriptionId, weekId.id))

    data class Params(val subscriptionId: String, val deliveryDateId: String)
}
