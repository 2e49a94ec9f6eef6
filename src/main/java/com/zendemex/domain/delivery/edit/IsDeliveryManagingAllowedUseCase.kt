package com.zendemex.domain.delivery.edit

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.isEditable
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Whether the week's delivery can be managed (skipped, rescheduled, resized): it runs, is not
 * blocked, can be paused, and its cut-off is still ahead.
 */
class IsDeliveryManagingAllowedUseCase @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val dateTimeUtils: DateTimeUtils,
) : ObservableUseCase<IsDeliveryManagingAllowedUseCase.Params, Boolean> {

    class Params(val subscriptionId: String, val deliveryDateId: String)

    override fun observe(params: Params): Observable<Boolean> =
        getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(params.subscriptionId, params.deliveryDateId))
            .map { deliveryDate -> deliveryDate.isPausable && deliveryDate.isEditable(dateTimeUtils) }
            .distinctUntilChanged()
}
