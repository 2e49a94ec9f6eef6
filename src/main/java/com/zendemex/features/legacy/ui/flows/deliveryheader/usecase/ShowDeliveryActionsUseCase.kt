/*
 * Decides, as a stream of booleans, whether delivery actions should be offered for a week. observe
 * combines the week's delivery date, whether the week has a menu and the check-in flag. Each new
 * combination starts a one-shot lookup of the delivery status and the single-week feature
 * availability. The emitted value is true when at least one status-based condition holds.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.usecase

import com.zendemex.core.deliverycheckin.domain.usecase.IsDeliveryCheckInEnabledUseCase
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.status.GetDeliveryStatusUseCase
import com.zendemex.domain.menu.usecase.DoesWeekHaveMenuUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.singleweekordermanagement.domain.usecase.GetSingleWeekFeatureAvailabilityUseCase
import com.zendemex.usecase.ObservableUseCase
import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class ShowDeliveryActionsUseCase @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getDeliveryStatusUseCase: GetDeliveryStatusUseCase,
    private val doesWeekHaveMenuUseCase: DoesWeekHaveMenuUseCase,
    private val isDeliveryCheckInEnabledUseCase: IsDeliveryCheckInEnabledUseCase,
    private val getSingleWeekFeatureAvailabilityUseCase: GetSingleWeekFeatureAvailabilityUseCase
) : ObservableUseCase<WeekId, Boolean> {

    /**
     * combineLatest emits nothing until all three sources have emitted at least once. After that,
     * each change in any source re-runs shouldShowDeliveryActions with the newest trio.
     */
    override fun observe(params: WeekId): Observable<Boolean> {
        return Observable.combineLatest(
            getDeliveryDateUseCase(params.subscriptionId, params.id),
            doesWeekHaveMenuUseCase.observe(params),
            isDeliveryCheckInEnabledUseCase.get(Unit).toObservable(),
            ::Triple
        ).flatMapSingle { (deliveryDate, hasMenu, isDeliveryCheckInEnabled) ->
            shouldShowDeliveryActions(params.subscriptionId, deliveryDate, hasMenu, isDeliveryCheckInEnabled)
        }
    }

    /**
     * firstOrError takes only the first value from each stream, and zip fails if either stream
     * completes empty. For example, an Upcoming status with a menu but with order management
     * enabled makes isChangeMealAvailable false, and because Upcoming matches none of the other
     * checks, the result is false.
     */
    private fun shouldShowDeliveryActions(
        subscriptionId: String,
        deliveryDate: DeliveryDate,
        hasMenu: Boolean,
        isDeliveryCheckInEnabled: Boolean
    ): Single<Boolean> = Single.zip(
        getDeliveryStatusUseCase.observe(GetDeliveryStatusUseCase.Params(subscriptionId, deliveryDate))
            .firstOrError(),
        getSingleWeekFeatureAvailabilityUseCase.observe(
            WeekId(id = deliveryDate.id, subscriptionId = subscriptionId)
        ).firstOrError(),
    ) { deliveryStatus, featureAvailabilityInfo ->
        val isChangeMealAvailable = deliveryStatus is DeliveryStatus.Upcoming &&
            hasMenu &&
            !featureAvailabilityInfo.orderManagementEnabled()
        val isPackingMessage = deliveryStatus is DeliveryStatus.Packing
        val isOnTheWayMessage = deliveryStatus is DeliveryStatus.OnTheWay
        val isDelayedMessage = deliveryStatus is DeliveryStatus.Delayed
        val isEarlyMessage = deliveryStatus is DeliveryStatus.Early
        // Check-in counts only for ReadyToCook or ReadyForFeedback, and only when the check-in
        // flag is on.
        val isCheckInAvailable = (deliveryStatus is DeliveryStatus.ReadyToCook ||
            deliveryStatus is DeliveryStatus.ReadyForFeedback) &&
            isDeliveryCheckInEnabled
        isChangeMealAvailable || isPackingMessage || isOnTheWayMessage ||
            isDelayedMessage || isEarlyMessage || isCheckInAvailable
    }

    /**
     * distinctUntilChanged drops repeated equal dates so they do not trigger another status
     * lookup. This function shares its name with the injected property; a call with arguments
     * resolves to this function.
     */
    private fun getDeliveryDateUseCase(subscriptionId: String, week: String): Observable<DeliveryDate> =
        getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(subscriptionId, week))
            .distinctUntilChanged()

    companion object
}
