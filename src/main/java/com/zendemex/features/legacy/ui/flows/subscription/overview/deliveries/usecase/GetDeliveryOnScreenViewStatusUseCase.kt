/*
 * Produces the on-screen status for one delivery date by choosing between the delivery check-in
 * status and the early check-in status. observe follows the delivery check-in status stream and,
 * through switchMap, replaces the inner stream on each new value with what
 * CheckInStatusSwitchMapper returns. getDeliveryOnScreenViewStatus holds the choice itself, and
 * getEarlyCheckInStatus supplies the early check-in stream it falls back to.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.usecase

import com.zendemex.core.deliverycheckin.domain.model.MyDeliveriesDeliveryCheckInStatus
import com.zendemex.domain.earlyanddeliverycheckin.BypassShouldShowDeliveryCheckInTooltipFlag
import com.zendemex.features.deliverycheckin.domain.usecase.GetMyDeliveriesDeliveryCheckInStatusUseCase
import com.zendemex.features.legacy.features.checkin.early.domain.IsDeliveryCheckInVisibleForAnyWeekUseCase
import com.zendemex.features.legacy.features.checkin.early.domain.usecase.GetMyDeliveriesEarlyCheckInStatusUseCase
import com.zendemex.domain.earlycheckin.model.MyDeliveriesEarlyCheckInStatus
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryOnScreenViewStatus
import com.zendemex.usecase.ObservableUseCase

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetDeliveryOnScreenViewStatusUseCase @Inject constructor(
    private val getMyDeliveriesDeliveryCheckInStatusUseCase: GetMyDeliveriesDeliveryCheckInStatusUseCase,
    private val getEarlyCheckInStatusUseCase: GetMyDeliveriesEarlyCheckInStatusUseCase,
    internal val isDeliveryCheckInVisibleForAnyWeekUseCase: IsDeliveryCheckInVisibleForAnyWeekUseCase,
    internal val bypassShouldShowDeliveryCheckInTooltipFlag: BypassShouldShowDeliveryCheckInTooltipFlag,
) : ObservableUseCase<GetDeliveryOnScreenViewStatusUseCase.Params, DeliveryOnScreenViewStatus> {

    override fun observe(params: Params): Observable<DeliveryOnScreenViewStatus> {
        return getMyDeliveriesDeliveryCheckInStatusUseCase.observe(
            GetMyDeliveriesDeliveryCheckInStatusUseCase.Params(
                subscriptionId = params.subscriptionId,
                deliveryId = params.deliveryDateId
            )
        ).switchMap(
            CheckInStatusSwitchMapper(
                useCase = this,
                params = params,
            )
        )
    }

    /**
     * Maps each early check-in value for the same subscription and delivery date into
     * DeliveryOnScreenViewStatus.EarlyCheckIn.
     */
    private fun getEarlyCheckInStatus(params: Params): Observable<DeliveryOnScreenViewStatus.EarlyCheckIn> {
        return getEarlyCheckInStatusUseCase.observe(
            GetMyDeliveriesEarlyCheckInStatusUseCase.Params(
                subscriptionId = params.subscriptionId,
                deliveryDateId = params.deliveryDateId
            )
        ).map { DeliveryOnScreenViewStatus.EarlyCheckIn(it) }
    }

    /**
     * Rules are tried in order. With the bypass flag and a TooltipVisible check-in, the early
     * check-in stream is used. A Hidden check-in, when check-in is visible for no week, also falls
     * back to the early check-in stream. Otherwise, the check-in status itself is emitted. For
     * example, bypassTooltip false, Hidden, and visible-for-any-week false take the second branch.
     */
    internal fun getDeliveryOnScreenViewStatus(
        bypassTooltip: Boolean,
        deliveryCheckInStatus: DeliveryOnScreenViewStatus.DeliveryCheckIn,
        params: Params,
        isDeliveryCheckInVisibleForAnyWeek: Boolean
    ): Observable<out DeliveryOnScreenViewStatus> {
        return when {
            bypassTooltip && deliveryCheckInStatus.status == MyDeliveriesDeliveryCheckInStatus.TooltipVisible -> {
                getEarlyCheckInStatus(params).map { earlyCheckInStatus ->
                    if (earlyCheckInStatus.status is MyDeliveriesEarlyCheckInStatus.Details) {
                        DeliveryOnScreenViewStatus.EarlyCheckIn(MyDeliveriesEarlyCheckInStatus.None)
                    } else {
                        earlyCheckInStatus
                    }
                }
            }
            deliveryCheckInStatus.status == MyDeliveriesDeliveryCheckInStatus.Hidden &&
                    !isDeliveryCheckInVisibleForAnyWeek -> getEarlyCheckInStatus(params)
            else -> Observable.just(deliveryCheckInStatus)
        }
    }

    class Params(
        val subscriptionId: String,
        val deliveryDateId: String
    )
}
