/*
 * Loads the week's delivery date once and passes two checks to LastTwoWeeksAndDeliveredCombiner:
 * delivery time inside a window ending now, and a DELIVERED status.
 */
package com.zendemex.core.deliverycheckin.domain.usecase

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Whether the customer can check in (tell how it went) the delivery of a week: the box was
 * delivered within the last two weeks.
 */
class IsDeliveryCheckInAllowedUseCase @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val dateTimeUtils: DateTimeUtils,
) : UseCase<IsDeliveryCheckInAllowedUseCase.Params, Boolean> {

    class Params(val subscriptionId: String, val deliveryDateId: String)

    /**
     * firstOrError takes only the first emitted delivery date and ignores later updates; the
     * Single fails if the stream completes without emitting.
     */
    override fun get(params: Params): Single<Boolean> =
        getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(params.subscriptionId, params.deliveryDateId))
            .firstOrError()
            .map { deliveryDate ->
                LastTwoWeeksAndDeliveredCombiner.apply(
                    isLastTwoWeeks(deliveryDate),
                    deliveryDate.status == DeliveryDate.Status.DELIVERED,
                )
            }

    private fun isLastTwoWeeks(deliveryDate: DeliveryDate): Boolean {
        // A blank default delivery date leaves nothing to compare, so the window check is false
        // without parsing it.
        if (deliveryDate.defaultDeliveryDate.isBlank()) return false
        val delivered = dateTimeUtils.getDateTime(deliveryDate.defaultDeliveryDate)
        val now = dateTimeUtils.getCurrentZonedDateTime()
        // The window is (now minus two weeks, now]. With now at 10:00, a delivery at 10:00 exactly
        // two weeks earlier fails because it is not after the lower bound, one at 10:01 that day
        // passes, and any future time fails.
        return !delivered.isAfter(now) && delivered.isAfter(now.minusWeeks(2))
    }
}
