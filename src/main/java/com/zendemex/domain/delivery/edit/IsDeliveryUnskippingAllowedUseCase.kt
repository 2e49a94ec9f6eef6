/*
 * Emits, for each delivery date the get-delivery-date use case publishes, whether unskipping is
 * possible: the delivery must not be blocked and must be paused before its cut-off, judged with
 * the injected clock utilities.
 */
package com.zendemex.domain.delivery.edit

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.isPausedBeforeCutOff
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Whether the week can be unskipped: it is skipped and its cut-off is still ahead.
 */
class IsDeliveryUnskippingAllowedUseCase @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val dateTimeUtils: DateTimeUtils,
) : ObservableUseCase<IsDeliveryUnskippingAllowedUseCase.Params, Boolean> {

    /**
     * Both ids are passed straight through to GetDeliveryDateUseCase.Params.
     */
    class Params(val subscriptionId: String, val deliveryDateId: String)

    /**
     * distinctUntilChanged passes a value only when the answer flips, so upstream emissions giving
     * true, true, false reach subscribers as true, false.
     */
    override fun observe(params: Params): Observable<Boolean> =
        getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(params.subscriptionId, params.deliveryDateId))
            .map { deliveryDate -> !deliveryDate.deliveryBlocked && deliveryDate.isPausedBeforeCutOff(dateTimeUtils) }
            .distinctUntilChanged()
}
