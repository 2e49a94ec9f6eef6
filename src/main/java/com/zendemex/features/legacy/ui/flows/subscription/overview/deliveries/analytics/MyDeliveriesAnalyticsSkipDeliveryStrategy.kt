/*
 * Routes the two skip-delivery events to different tracking helpers, each wrapped in a Completable
 * that does nothing until subscribed. A click first loads edit-delivery tracking data for the
 * week, then reports the button click with customer, box count and week-status fields. A success
 * reports a pause submission through the my-deliveries helper with no lookup.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics

import com.zendemex.calendar.HFCalendar
import com.zendemex.core.editdelivery.domain.usecase.GetEditDeliveryTrackingUseCase
import com.zendemex.features.legacy.ui.flows.deliveryheader.actions.edit.dialog.EditDeliveryTrackingHelper
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesTrackingHelper
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

class MyDeliveriesAnalyticsSkipDeliveryStrategy @Inject constructor(
    private val getEditDeliveryTrackingUseCase: GetEditDeliveryTrackingUseCase,
    private val editDeliveryTrackingHelper: EditDeliveryTrackingHelper,
    private val myDeliveriesTrackingHelper: MyDeliveriesTrackingHelper,
) {

    fun track(event: MyDeliveriesTrackingEvent.SkipDelivery): Completable {
        // The when has no else branch, so any new SkipDelivery subtype makes this fail to compile
        // until it is routed here.
        return when (event) {
            is MyDeliveriesTrackingEvent.SkipDelivery.Click -> trackSkipDeliveryClicked(event)
            is MyDeliveriesTrackingEvent.SkipDelivery.Succeed -> trackSkipDeliverySucceeded(event)
        }
    }

    private fun trackSkipDeliveryClicked(
        event: MyDeliveriesTrackingEvent.SkipDelivery.Click,
    ): Completable {
        return getEditDeliveryTrackingUseCase.get(event.weekId).flatMapCompletable { tracking ->
            Completable.fromAction {
                editDeliveryTrackingHelper.sendSkipDeliveryButtonClickEvent(
                    subscriptionId = event.weekId.subscriptionId,
                    skippedWeek = event.weekId.id,
                    currentWeek = HFCalendar.YearWeek.now().toString(),
                    customerId = tracking.customerId,
                    boxReceived = tracking.boxReceived,
                    weekStatusAvailability = tracking.weekStatus,
                )
            }
        }
    }

    private fun trackSkipDeliverySucceeded(
        event: MyDeliveriesTrackingEvent.SkipDelivery.Succeed,
    ): Completable {
        return Completable.fromAction {
            myDeliveriesTrackingHelper.sendPauseSubmitEventOptimizely(
                subscriptionId = event.weekId.subscriptionId,
                week = event.weekId.id
            )
        }
    }
}
