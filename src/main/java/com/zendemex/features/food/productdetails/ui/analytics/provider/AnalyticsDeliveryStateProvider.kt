/*
 * Turns a week's delivery status into the coarse delivery state that analytics events report. get
 * reads one status for the week and maps it to a state. If the source fails, it falls back to
 * Undefined, so the returned Single ends with UNKNOWN instead of an error.
 */
package com.zendemex.features.food.productdetails.ui.analytics.provider

import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.features.food.productdetails.domain.analytics.event.ProductDetailsDisplayEvent

import io.reactivex.rxjava3.core.Single

class AnalyticsDeliveryStateProvider(
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider
) {
    fun get(weekId: String): Single<ProductDetailsDisplayEvent.DeliveryState> =
        deliveryStatusInfoProvider.getDeliveryStatusInfo(weekId)
            .firstOrError()
            .map { deliveryStatusInfo -> deliveryStatusInfo.deliveryStatus }
            .onErrorReturnItem(DeliveryStatus.Undefined)
            .map { deliveryStatus -> mapToAnalyticsDeliveryState(deliveryStatus) }

    /**
     * Several statuses share one analytics state. For example, Packing and OnTheWay both give
     * POST_CUTOFF, and Donated gives UNKNOWN, the same as Undefined.
     */
    private fun mapToAnalyticsDeliveryState(deliveryStatus: DeliveryStatus): ProductDetailsDisplayEvent.DeliveryState =
        when (deliveryStatus) {
            is DeliveryStatus.Paused -> ProductDetailsDisplayEvent.DeliveryState.PAUSED
            is DeliveryStatus.Upcoming -> ProductDetailsDisplayEvent.DeliveryState.BEFORE_CUT_OFF
            is DeliveryStatus.UltimateUnpause, is DeliveryStatus.Packing, is DeliveryStatus.OnTheWay ->
                ProductDetailsDisplayEvent.DeliveryState.POST_CUTOFF
            is DeliveryStatus.ReadyToCook, is DeliveryStatus.ReadyForFeedback ->
                ProductDetailsDisplayEvent.DeliveryState.DELIVERED
            is DeliveryStatus.Donated, is DeliveryStatus.Blocked, is DeliveryStatus.Failed, is DeliveryStatus.Undefined ->
                ProductDetailsDisplayEvent.DeliveryState.UNKNOWN
        }
}
