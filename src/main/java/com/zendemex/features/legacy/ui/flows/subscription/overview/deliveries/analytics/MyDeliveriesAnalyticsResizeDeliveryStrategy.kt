/*
 * Reports resize-delivery events from the deliveries overview. Tracking info for the event's week
 * id is loaded once. The event subtype then selects one of three edit-delivery helper calls, each
 * stamped with the current calendar week taken when track is called. Click and success send the
 * same parameter set and entry point, but they differ in the helper call and in whether the
 * event's sku or its new sku is sent. Dismissal sends a shorter set.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics

import com.zendemex.calendar.HFCalendar
import com.zendemex.core.editdelivery.domain.usecase.GetEditDeliveryTrackingUseCase
import com.zendemex.features.legacy.ui.flows.deliveryheader.actions.edit.dialog.EditDeliveryTrackingHelper
import com.zendemex.route.EditDeliveryRoute
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

class MyDeliveriesAnalyticsResizeDeliveryStrategy @Inject constructor(
    private val getEditDeliveryTrackingUseCase: GetEditDeliveryTrackingUseCase,
    private val editDeliveryTrackingHelper: EditDeliveryTrackingHelper
) {

    fun track(event: MyDeliveriesTrackingEvent.ResizeDelivery): Completable {
        val currentHfWeek = HFCalendar.YearWeek.now().toString()
        return getEditDeliveryTrackingUseCase.get(event.weekId)
            .flatMapCompletable { editDeliveryTrackingInfo ->
                Completable.fromAction {
                    // Runs only after the tracking info is loaded; an exception from a helper
                    // becomes the Completable's error.
                    when (event) {
                        is MyDeliveriesTrackingEvent.ResizeDelivery.Click -> {
                            // A click reports event.sku, while the other two subtypes report
                            // event.newSku.
                            editDeliveryTrackingHelper.sendResizeDeliveryClickEvent(
                                subscriptionId = event.weekId.subscriptionId,
                                hfWeek = currentHfWeek,
                                skuId = event.sku,
                                customerId = editDeliveryTrackingInfo.customerId,
                                boxReceived = editDeliveryTrackingInfo.boxReceived.toInt(),
                                weekId = event.weekId.id,
                                entryPoint = EditDeliveryRoute.EntryPoint.MY_DELIVERIES.trackingValue,
                                weekStatus = editDeliveryTrackingInfo.weekStatus
                            )
                        }

                        is MyDeliveriesTrackingEvent.ResizeDelivery.Succeed -> {
                            editDeliveryTrackingHelper.sendResizeDeliveryConfirmationPopupEvent(
                                subscriptionId = event.weekId.subscriptionId,
                                hfWeek = currentHfWeek,
                                skuId = event.newSku,
                                customerId = editDeliveryTrackingInfo.customerId,
                                boxReceived = editDeliveryTrackingInfo.boxReceived.toInt(),
                                weekId = event.weekId.id,
                                entryPoint = EditDeliveryRoute.EntryPoint.MY_DELIVERIES.trackingValue,
                                weekStatus = editDeliveryTrackingInfo.weekStatus
                            )
                        }

                        is MyDeliveriesTrackingEvent.ResizeDelivery.DialogDismissed -> {
                            // Dismissal goes through the select-meals helper call and sends no
                            // entry point or week status, unlike the other two branches.
                            editDeliveryTrackingHelper.sendResizeDeliverySelectMealsEvent(
                                subscriptionId = event.weekId.subscriptionId,
                                hfWeek = currentHfWeek,
                                skuId = event.newSku,
                                customerId = editDeliveryTrackingInfo.customerId,
                                boxReceived = editDeliveryTrackingInfo.boxReceived.toInt(),
                                weekId = event.weekId.id
                            )
                        }
                    }
                }
            }
    }
}
