/*
 * Emits, for one week, whether a paused week can still be acted on. The answer is true while the
 * delivery is paused before its cut-off; otherwise it is the answer of the ultimate-unpause
 * eligibility check. The delivery-date stream drives the output, and each new emission produces a
 * fresh answer.
 */
package com.zendemex.domain.delivery.status

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.isPausedBeforeCutOff
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.ObservableUseCase

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class IsWeekPausedActionableOrUltimateUnpauseUseCase @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val isEligibleForUltimateUnpauseUseCase: IsEligibleForUltimateUnpauseUseCase
) : ObservableUseCase<WeekId, Boolean> {

    override fun observe(weekId: WeekId): Observable<Boolean> =
        getDeliveryDate(weekId)
            .switchMap { deliveryDate ->
                if (deliveryDate.isPausedBeforeCutOff(dateTimeUtils)) {
                    Observable.just(true)
                } else {
                    // Any result other than Suitable maps to false.
                    getUltimateUnpauseEligibility(weekId)
                        .map { it is IsEligibleForUltimateUnpauseUseCase.Result.Suitable }
                }
            }

    /**
     * The week's own id is passed as the delivery date id.
     */
    private fun getDeliveryDate(weekId: WeekId) = getDeliveryDateUseCase.observe(
        GetDeliveryDateUseCase.Params(
            weekId.subscriptionId,
            weekId.id
        )
    )

    private fun getUltimateUnpauseEligibility(weekId: WeekId) =
        isEligibleForUltimateUnpauseUseCase.get(
            IsEligibleForUltimateUnpauseUseCase.Params(
                weekId.subscriptionId, weekId.id
            )
        ).toObservable()
}
