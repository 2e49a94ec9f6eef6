/*
 * Turns a donate-delivery tracking event from the deliveries overview into one analytics call. The
 * customer is read once and the current calendar week is stamped. The event subtype then picks the
 * helper: dialog dismissal and success go to the edit-delivery helper with the customer id and
 * boxes received, while a revert goes to the deliveries helper.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics

import com.zendemex.calendar.HFCalendar
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.features.legacy.ui.flows.deliveryheader.actions.edit.dialog.EditDeliveryTrackingHelper
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesTrackingHelper
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

class MyDeliveriesAnalyticsDonateDeliveryStrategy @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val editDeliveryTrackingHelper: EditDeliveryTrackingHelper,
    private val trackingHelper: MyDeliveriesTrackingHelper,
) {

    fun track(event: MyDeliveriesTrackingEvent.DonateDelivery): Completable {
        // Computed when track is called, not when the returned Completable is subscribed, so a
        // late subscription still reports the week from call time.
        val currentHfWeek = HFCalendar.YearWeek.now().toString()
        // Only the first customer emission is used; if the source ends without emitting,
        // firstOrError makes the Completable fail and nothing is sent.
        return customerRepository.getCustomer().firstOrError().flatMapCompletable { customer ->
            Completable.fromAction {
                when (event) {
                    is MyDeliveriesTrackingEvent.DonateDelivery.DialogDismissed -> {
                        editDeliveryTrackingHelper.sendDonateConfirmationPopupCloseEvent(
                            subscriptionId = event.weekId.subscriptionId,
                            hfWeek = currentHfWeek,
                            customerId = customer.id,
                            boxesReceived = customer.boxesReceived,
                            weekId = event.weekId.id
                        )
                    }
                    is MyDeliveriesTrackingEvent.DonateDelivery.Reverted -> {
                        // A revert reports only the subscription object and the week id. The
                        // customer fetched above is still awaited but not used in this branch.
                        trackingHelper.sendUndonatedSubscriptionEvent(
                            subscription = event.subscription,
                            week = event.weekId.id
                        )
                    }
                    is MyDeliveriesTrackingEvent.DonateDelivery.Succeed -> {
                        editDeliveryTrackingHelper.sendDonateConfirmationPopupEvent(
                            subscriptionId = event.weekId.subscriptionId,
                            hfWeek = currentHfWeek,
                            customerId = customer.id,
                            boxesReceived = customer.boxesReceived,
                            weekId = event.weekId.id
                        )
                    }
                }
            }
        }
    }
}
