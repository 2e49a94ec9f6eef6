package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.usecase

import com.zendemex.core.deliverycheckin.domain.model.MyDeliveriesDeliveryCheckInStatus
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryOnScreenViewStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Turns a delivery check-in status into what the delivery screen shows: reads the tooltip bypass
 * and whether any week shows check-in, then lets [useCase] choose between the delivery check-in
 * and the early check-in status.
 */
internal class CheckInStatusSwitchMapper(
    private val useCase: GetDeliveryOnScreenViewStatusUseCase,
    private val params: GetDeliveryOnScreenViewStatusUseCase.Params,
) : Function<MyDeliveriesDeliveryCheckInStatus, ObservableSource<out DeliveryOnScreenViewStatus>> {

    override fun apply(status: MyDeliveriesDeliveryCheckInStatus): ObservableSource<out DeliveryOnScreenViewStatus> =
        Observable.combineLatest(
            useCase.bypassShouldShowDeliveryCheckInTooltipFlag.observe().take(1),
            useCase.isDeliveryCheckInVisibleForAnyWeekUseCase.observe(params.subscriptionId).take(1),
        ) { bypassTooltip, isVisibleForAnyWeek -> bypassTooltip to isVisibleForAnyWeek }
            .switchMap { (bypassTooltip, isVisibleForAnyWeek) ->
                useCase.getDeliveryOnScreenViewStatus(
                    bypassTooltip = bypassTooltip,
                    deliveryCheckInStatus = DeliveryOnScreenViewStatus.DeliveryCheckIn(status),
                    params = params,
                    isDeliveryCheckInVisibleForAnyWeek = isVisibleForAnyWeek,
                )
            }
}
