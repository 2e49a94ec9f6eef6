/*
 * Maps the three kinds of unskip-delivery event to tracking calls, each returned as a Completable
 * that runs only when subscribed. A click fires three helper calls in a row. A confirmation-popup
 * event first reads the customer once to attach its id and boxesReceived, then reports which popup
 * action happened. A success converts the delivery's default date into a year-week string and a
 * month before reporting the unpaused subscription. The private helpers hold the date parsing and
 * the mapping from popup subtype to the helper's event type.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.calendar.HFCalendar
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesTrackingHelper
import com.zendemex.subscription.api.model.Subscription
import io.reactivex.rxjava3.core.Completable
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

class MyDeliveriesAnalyticsUnskipDeliveryStrategy @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val dateTimeUtils: DateTimeUtils,
    private val trackingHelper: MyDeliveriesTrackingHelper,
) {

    fun track(event: MyDeliveriesTrackingEvent.UnskipDelivery): Completable {
        return when (event) {
            is MyDeliveriesTrackingEvent.UnskipDelivery.Clicked -> Completable.fromAction {
                // All three calls run inside one action in this order, so if one throws, the later
                // ones are skipped and the Completable ends with that error.
                trackingHelper.sendUnpauseSubmitEvent(
                    subscriptionId = event.weekId.subscriptionId,
                    week = event.weekId.id,
                )
                trackingHelper.sendUnskipDeliveryEvent(
                    screenName = "My Deliveries",
                    subscriptionId = event.weekId.subscriptionId,
                    week = event.weekId.id,
                )
                trackingHelper.sendUnpauseSubmitEventToOptimizely(
                    subscriptionId = event.weekId.subscriptionId,
                    week = event.weekId.id,
                )
            }

            is MyDeliveriesTrackingEvent.UnskipDelivery.ConfirmationPopup -> {
                // Only the first customer emission is used, and an empty customer stream fails
                // with an error instead of sending.
                customerRepository.getCustomer()
                    .firstOrError()
                    .flatMapCompletable { customer ->
                        Completable.fromAction {
                            sendUnpauseConfirmationTrackingEvent(
                                popup = event,
                                subscriptionId = event.weekId.subscriptionId,
                                skippedWeek = event.weekId.id,
                                customerId = customer.id,
                                loyalty = customer.boxesReceived,
                            )
                        }
                    }
            }

            is MyDeliveriesTrackingEvent.UnskipDelivery.Succeed -> Completable.fromAction {
                // Unlike the popup branch, this needs no customer lookup because the subscription
                // and delivery date come with the event.
                trackUnskipEvent(
                    subscription = event.subscription,
                    deliveryDate = event.deliveryDate,
                )
            }
        }
    }

    private fun trackUnskipEvent(subscription: Subscription, deliveryDate: DeliveryDate) {
        // Both the year-week and the month below come from this one parsed time, so they always
        // describe the same delivery instant.
        val time: ZonedDateTime = dateTimeUtils.fromString(
            deliveryDate.defaultDeliveryDate,
            "yyyy-MM-dd'T'HH:mm:ssZ",
        )

        val yearWeek = HFCalendar.YearWeek.of(time).toString()
        val month = HFCalendar.Interval.getMonth(time)

        trackingHelper.sendUnpausedSubscriptionEvent(subscription, yearWeek, month)
    }

    private fun sendUnpauseConfirmationTrackingEvent(
        popup: MyDeliveriesTrackingEvent.UnskipDelivery.ConfirmationPopup,
        subscriptionId: String,
        skippedWeek: String,
        customerId: String,
        loyalty: Int,
    ) {
        // currentHfWeek is the week at the moment the action runs, while skippedWeek is the week
        // being unskipped.
        trackingHelper.sendUnpauseConfirmationEvent(
            actionType = getConfirmationPopupEventType(popup),
            customerId = customerId,
            currentHfWeek = HFCalendar.YearWeek.now().toString(),
            loyalty = loyalty,
            subscriptionId = subscriptionId,
            skippedWeek = skippedWeek,
        )
    }

    private fun getConfirmationPopupEventType(
        popup: MyDeliveriesTrackingEvent.UnskipDelivery.ConfirmationPopup,
    ): MyDeliveriesTrackingHelper.UnpauseConfirmationTrackingEventType {
        // Canceled maps to SKIP and Confirmed to UNSKIP_ANYWAY. With no else branch, any new popup
        // subtype must be added here before the code compiles.
        return when (popup) {
            is MyDeliveriesTrackingEvent.UnskipDelivery.ConfirmationPopup.Canceled -> MyDeliveriesTrackingHelper.UnpauseConfirmationTrackingEventType.SKIP
            is MyDeliveriesTrackingEvent.UnskipDelivery.ConfirmationPopup.Confirmed -> MyDeliveriesTrackingHelper.UnpauseConfirmationTrackingEventType.UNSKIP_ANYWAY
            is MyDeliveriesTrackingEvent.UnskipDelivery.ConfirmationPopup.Dismissed -> MyDeliveriesTrackingHelper.UnpauseConfirmationTrackingEventType.DISMISS
            is MyDeliveriesTrackingEvent.UnskipDelivery.ConfirmationPopup.Shown -> MyDeliveriesTrackingHelper.UnpauseConfirmationTrackingEventType.DISPLAY
        }
    }
}
