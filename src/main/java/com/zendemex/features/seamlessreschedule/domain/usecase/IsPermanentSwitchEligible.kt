/*
 * Reads only the first emission of the delivery-dates stream, so later list changes are not seen,
 * and an empty stream makes firstOrError fail.
 */
package com.zendemex.features.seamlessreschedule.domain.usecase

import javax.inject.Inject
import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.usecase.GetDeliveryDatesUseCase
import io.reactivex.rxjava3.core.Single

class IsPermanentSwitchEligible @Inject constructor(
    private val getDeliveryDatesUseCase: GetDeliveryDatesUseCase,
    private val dateTimeUtils: DateTimeUtils
) {

    // Eligible only when the requested week is the first delivery whose cut-off has not passed yet.
    fun isEligible(subscriptionId: String, weekId: String): Single<Boolean> =
        getDeliveryDatesUseCase.observe(GetDeliveryDatesUseCase.Params(subscriptionId))
            .firstOrError()
            .map { deliveries ->
                val nextAvailableDelivery = deliveries.firstOrNull { !it.didCutOffPass(dateTimeUtils) }
                // The scan keeps list order, so the earliest open entry wins; if none is open, the
                // right side is null and the result is false.
                weekId == nextAvailableDelivery?.id
            }
}
