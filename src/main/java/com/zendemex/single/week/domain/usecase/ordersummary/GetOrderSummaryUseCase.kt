/*
 * Builds the order summary model for one week by choosing its source from the week's delivery
 * status. observe pairs the current subscription with the status stream and hands each pair to
 * loadData. loadData picks one of four cases: the upcoming summary stream for Upcoming, a paused
 * model, an ultimate-unpause model built from the delivery date, or Empty for any other status.
 * Only the Upcoming branch can keep emitting. Each of the others emits one model and completes, so
 * it changes only when a new status arrives.
 */
package com.zendemex.single.week.domain.usecase.ordersummary

import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.single.week.ui.view.model.OrderSummaryUiModel
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetOrderSummaryUseCase @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
    private val getUpcomingOrderSummaryUseCase: GetUpcomingOrderSummaryUseCase,
    private val getPausedOrderSummaryUseCase: GetPausedOrderSummaryUseCase,
    private val getUltimateUnpauseOrderSummaryUseCase: GetUltimateUnpauseOrderSummaryUseCase
) {

    /**
     * Waits for both the subscription and the delivery status. The subscription comes from a
     * single, so only status changes re-run loadData. Because this uses switchMap, inner streams
     * from earlier statuses are disposed, and distinctUntilChanged drops repeated equal models.
     */
    fun observe(weekId: String): Observable<OrderSummaryUiModel> {
        // If the subscription single fails, or the status stream errors, the combined stream ends
        // with that error and loadData is never reached.
        return Observable.combineLatest(
            getCurrentSubscriptionUseCase.get(Unit).toObservable(),
            deliveryStatusInfoProvider.getDeliveryStatusInfo(weekId)
        ) { subscription, deliveryStatusInfo ->
            subscription to deliveryStatusInfo
        }.switchMap { (subscription, deliveryInfoStatus) ->
            loadData(weekId, subscription.id, deliveryInfoStatus)
        }.distinctUntilChanged()
    }

    private fun loadData(
        weekId: String,
        subscriptionId: String,
        deliveryInfo: DeliveryStatusInfo
    ): Observable<OrderSummaryUiModel> {
        // Binding deliveryStatus in the when lets the UltimateUnpause branch pass it with its
        // smart-cast type. Upcoming is matched by equality as an object, while Paused and
        // UltimateUnpause are matched by type.
        return when (val deliveryStatus = deliveryInfo.deliveryStatus) {
            DeliveryStatus.Upcoming -> getUpcomingOrderSummaryUseCase.observe(weekId, subscriptionId)
            is DeliveryStatus.Paused -> {
                // get is called again for every Paused status emission, so the skipped store flag
                // is re-read each time the status changes.
                Observable.just(getPausedOrderSummaryUseCase.get())
            }
            is DeliveryStatus.UltimateUnpause -> {
                // The delivery date comes from the nested deliveryInfo dates of the status info,
                // not from the status object itself.
                Observable.just(
                    getUltimateUnpauseOrderSummaryUseCase.get(
                        weekId = weekId,
                        deliveryDate = deliveryInfo.deliveryInfo.dates.deliveryDate,
                        deliveryStatus = deliveryStatus
                    )
                )
            }
            else -> Observable.just(OrderSummaryUiModel.Empty)
        }
    }
}
