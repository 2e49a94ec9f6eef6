/*
 * Reads a subscription's delivery weeks once and returns the id of the first week, in the order
 * they are emitted, that passes every skip check.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.usecase

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.usecase.GetDeliveryDatesUseCase
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The first week of a subscription that can still be skipped: not past its cut-off, not skipped
 * or donated already, and pausable.
 */
class GetFirstSkippableWeekUseCase @Inject constructor(
    private val getDeliveryDatesUseCase: GetDeliveryDatesUseCase,
    private val dateTimeUtils: DateTimeUtils,
) : UseCase<GetFirstSkippableWeekUseCase.Params, String> {

    /**
     * Only the first emitted list is used. All four conditions must hold, so a pausable week still
     * before its cut-off but already DONATED is passed over. If no week qualifies, first throws
     * NoSuchElementException and the Single fails with it.
     */
    override fun get(params: Params): Single<String> =
        getDeliveryDatesUseCase.observe(GetDeliveryDatesUseCase.Params(params.subscriptionId))
            .firstOrError()
            .map { weeks ->
                weeks.first { week ->
                    week.isPausable && !week.didCutOffPass(dateTimeUtils) &&
                        week.status != DeliveryDate.Status.PAUSED && week.status != DeliveryDate.Status.DONATED
                }.id
            }

    data class Params(val subscriptionId: String)
}
