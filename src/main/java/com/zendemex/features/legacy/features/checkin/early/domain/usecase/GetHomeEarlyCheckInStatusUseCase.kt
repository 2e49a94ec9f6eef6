/*
 * Decides which early check-in status the home screen shows for one delivery date. observe
 * combines three boolean streams: default early check-in eligibility, the closed-pill flag and
 * delivery check-in visibility for any week. It looks up the first editable delivery date only
 * when the pill is not closed, no week shows delivery check-in and the default check-in applies. A
 * Simple status with the days left until cutoff results only when that date's id equals
 * deliveryDateId. Every other path yields None.
 */
package com.zendemex.features.legacy.features.checkin.early.domain.usecase

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.usecase.GetFirstEditableDeliveryDateUseCase
import com.zendemex.domain.earlycheckin.usecase.ShouldShowDefaultEarlyCheckInUseCase
import com.zendemex.features.legacy.features.checkin.early.domain.IsDeliveryCheckInVisibleForAnyWeekUseCase
import com.zendemex.features.legacy.features.checkin.early.domain.model.HomeEarlyCheckInStatus
import com.zendemex.features.legacy.features.home.domain.flags.WasEarlyCheckInPillClosedFlag
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetHomeEarlyCheckInStatusUseCase @Inject constructor(
    private val shouldShowDefaultEarlyCheckInUseCase: ShouldShowDefaultEarlyCheckInUseCase,
    private val wasEarlyCheckInPillClosedFlag: WasEarlyCheckInPillClosedFlag,
    private val isDeliveryCheckInVisibleForAnyWeekUseCase: IsDeliveryCheckInVisibleForAnyWeekUseCase,
    private val getNextActiveDeliveryUseCase: GetFirstEditableDeliveryDateUseCase,
    private val dateTimeUtils: DateTimeUtils
) : ObservableUseCase<GetHomeEarlyCheckInStatusUseCase.Params, HomeEarlyCheckInStatus> {

    override fun observe(params: Params): Observable<HomeEarlyCheckInStatus> {
        // combineLatest emits nothing until each of the three sources has emitted once. After that
        // it recomputes on every later emission from any of them.
        return Observable.combineLatest(
            shouldShowDefaultEarlyCheckInUseCase.observe(
                ShouldShowDefaultEarlyCheckInUseCase.Params(
                    params.subscriptionId,
                    params.deliveryDateId
                )
            ),
            wasEarlyCheckInPillClosedFlag.observe(),
            isDeliveryCheckInVisibleForAnyWeekUseCase.observe(params.subscriptionId)
        ) { shouldShowDefaultEarlyCheckIn: Boolean, wasEarlyCheckInPillClosed: Boolean, isDeliveryCheckInVisibleForAnyWeek: Boolean ->
            !wasEarlyCheckInPillClosed && !isDeliveryCheckInVisibleForAnyWeek && shouldShowDefaultEarlyCheckIn
        }
            .flatMap { meetsCriteria ->
                if (meetsCriteria) {
                    getStatusForNextActiveDelivery(params)
                } else {
                    Observable.just(HomeEarlyCheckInStatus.None)
                }
            }
            .onErrorReturnItem(HomeEarlyCheckInStatus.None)
    }

    /**
     * take(1) reads one snapshot of the next editable delivery, so each passing criteria emission
     * adds exactly one status and its inner stream then completes.
     */
    private fun getStatusForNextActiveDelivery(params: Params): Observable<HomeEarlyCheckInStatus> {
        return getNextActiveDeliveryUseCase.observe(params.subscriptionId)
            .take(1)
            .map { nextActiveDelivery ->
                if (nextActiveDelivery.id == params.deliveryDateId) {
                    HomeEarlyCheckInStatus.Simple(
                        daysLeftUntilCutoff = dateTimeUtils.remainingDays(nextActiveDelivery.cutoffDate)
                    )
                } else {
                    HomeEarlyCheckInStatus.None
                }
            }
    }

    data class Params(val subscriptionId: String, val deliveryDateId: String)
}
