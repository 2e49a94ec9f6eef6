/*
 * Reports a reschedule-button click from the deliveries overview. It combines the current calendar
 * week with the customer id, boxes received and week status loaded for the event's week id.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics

import com.zendemex.calendar.HFCalendar
import com.zendemex.core.editdelivery.domain.usecase.GetEditDeliveryTrackingUseCase
import com.zendemex.features.legacy.ui.flows.deliveryheader.actions.edit.dialog.EditDeliveryTrackingHelper
import com.zendemex.route.EditDeliveryRoute
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

class MyDeliveriesAnalyticsRescheduleDeliveryStrategy @Inject constructor(
    private val editDeliveryTrackingHelper: EditDeliveryTrackingHelper,
    private val getEditDeliveryTrackingUseCase: GetEditDeliveryTrackingUseCase
) {

    fun track(event: MyDeliveriesTrackingEvent.RescheduleDelivery): Completable {
        // Taken when track runs, before the use case result arrives.
        val currentHfWeek = HFCalendar.YearWeek.now().toString()
        // The same week id drives both the lookup and the subscription and week ids that are sent.
        return getEditDeliveryTrackingUseCase.get(event.weekId)
            .flatMapCompletable { editDeliveryTrackingInfo ->
                Completable.fromAction {
                    editDeliveryTrackingHelper.sendRescheduleDeliveryButtonClickEvent(
                        subscriptionId = event.weekId.subscriptionId,
                        hfWeek = currentHfWeek,
                        weekId = event.weekId.id,
                        customerId = editDeliveryTrackingInfo.customerId,
                        boxReceived = editDeliveryTrackingInfo.boxReceived,
                        entryPoint = EditDeliveryRoute.EntryPoint.MY_DELIVERIES.trackingValue,
                        weekStatus = editDeliveryTrackingInfo.weekStatus
                    )
                }
            }
    }
}
