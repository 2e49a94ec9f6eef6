/*
 * Turns a pair of flags into a call to GetDeliveryOnScreenViewStatusUseCase, as an RxJava Function
 * that an operator such as switchMap or flatMap can take. The check-in status and params are fixed
 * when the mapper is built, and only the two flags change per emission.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.usecase

import com.zendemex.core.deliverycheckin.domain.model.MyDeliveriesDeliveryCheckInStatus
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryOnScreenViewStatus

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class CheckInVisibilityMapper(
    private val useCase: GetDeliveryOnScreenViewStatusUseCase,
    private val deliveryCheckInStatus: MyDeliveriesDeliveryCheckInStatus,
    private val params: GetDeliveryOnScreenViewStatusUseCase.Params
) : Function<Pair<Boolean, Boolean>, ObservableSource<out DeliveryOnScreenViewStatus>> {
    override fun apply(pair: Pair<Boolean, Boolean>): ObservableSource<out DeliveryOnScreenViewStatus> {
        // The first element is the tooltip bypass flag and the second is whether check-in is
        // visible for any week; a Pair built in the other order would silently send the use case
        // down a different branch.
        val (bypassTooltip, isDeliveryCheckInVisibleForAnyWeek) = pair
        return useCase.getDeliveryOnScreenViewStatus(
            bypassTooltip = bypassTooltip,
            deliveryCheckInStatus = DeliveryOnScreenViewStatus.DeliveryCheckIn(deliveryCheckInStatus),
            params = params,
            isDeliveryCheckInVisibleForAnyWeek = isDeliveryCheckInVisibleForAnyWeek
        )
    }
}
