/*
 * Turns each deliveries-screen tracking event into a Completable and runs it on the io scheduler.
 * Most event kinds go to their own injected strategy. Four simple ones are sent here straight to
 * HFAnalytics for Firebase, under the "My Deliveries" screen name. Every subscription goes into
 * one CompositeDisposable, which the screen-opened strategy also receives. Errors are only logged
 * with Timber, so the caller never sees a failed event.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.firebase.FirebaseTracker
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

/**
 * Sends the deliveries screen's analytics: each event goes to the strategy of its kind, in the
 * background; a failed event is logged, never shown.
 */
class MyDeliveriesAnalytics @Inject constructor(
    private val screenOpenedStrategy: MyDeliveriesAnalyticsScreenOpenedStrategy,
    private val skipDeliveryStrategy: MyDeliveriesAnalyticsSkipDeliveryStrategy,
    private val resizeDeliveryStrategy: MyDeliveriesAnalyticsResizeDeliveryStrategy,
    private val donateDeliveryStrategy: MyDeliveriesAnalyticsDonateDeliveryStrategy,
    private val unskipDeliveryStrategy: MyDeliveriesAnalyticsUnskipDeliveryStrategy,
    private val rescheduleDeliveryStrategy: MyDeliveriesAnalyticsRescheduleDeliveryStrategy,
    private val deliveryCheckInStrategy: MyDeliveriesAnalyticsDeliveryCheckInStrategy,
    private val earlyCheckInStrategy: MyDeliveriesAnalyticsEarlyCheckInStrategy,
    private val holidayShiftDeliveryStrategy: MyDeliveriesAnalyticsHolidayShiftDeliveryStrategy,
    private val weeklyNavigationStrategy: MyDeliveriesAnalyticsWeeklyNavigationStrategy,
    private val highlightUnSelectedWeeksStrategy: HighlightUnSelectedWeeksStrategy,
    private val hfAnalytics: HFAnalytics,
) {

    /**
     * Holds each tracking subscription; this subscribe overload adds the subscription to the
     * container and removes it once it terminates.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Returns at once while the work runs on io; an error is logged with the event's toString and
     * then dropped.
     */
    fun trackEvent(event: MyDeliveriesTrackingEvent) {
        toCompletable(event)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Timber.tag(TAG).w(it, "Not tracked: $event") }, compositeDisposable)
    }

    /**
     * Exhaustive over the sealed event types, so a new event needs a branch. Only ScreenOpened's
     * strategy receives the disposable container; the WeeklyNavigation branch covers both of its
     * stages.
     */
    private fun toCompletable(event: MyDeliveriesTrackingEvent): Completable = when (event) {
        is MyDeliveriesTrackingEvent.ScreenOpened -> screenOpenedStrategy.track(event, compositeDisposable)
        is MyDeliveriesTrackingEvent.SkipDelivery -> skipDeliveryStrategy.track(event)
        is MyDeliveriesTrackingEvent.ResizeDelivery -> resizeDeliveryStrategy.track(event)
        is MyDeliveriesTrackingEvent.DonateDelivery -> donateDeliveryStrategy.track(event)
        is MyDeliveriesTrackingEvent.UnskipDelivery -> unskipDeliveryStrategy.track(event)
        is MyDeliveriesTrackingEvent.RescheduleDelivery -> rescheduleDeliveryStrategy.track(event)
        is MyDeliveriesTrackingEvent.DeliveryCheckIn -> deliveryCheckInStrategy.track(event)
        is MyDeliveriesTrackingEvent.EarlyCheckIn -> earlyCheckInStrategy.track(event)
        is MyDeliveriesTrackingEvent.HolidayShiftDelivery -> holidayShiftDeliveryStrategy.track(event)
        is MyDeliveriesTrackingEvent.Navigation.WeeklyNavigation -> weeklyNavigationStrategy.track(event)
        is MyDeliveriesTrackingEvent.FutureWeeks -> highlightUnSelectedWeeksStrategy.track(event)
        // Events without data are sent with a name and no parameters.
        MyDeliveriesTrackingEvent.DeliveriesLoaded -> send("deliveries_loaded")
        MyDeliveriesTrackingEvent.AppReviewDialogShown -> send("app_review_dialog_shown")
        is MyDeliveriesTrackingEvent.EditDeliveryClicked ->
            send("edit_delivery_click", "subscription_id" to event.weekId.subscriptionId, "hf_week" to event.weekId.id)
        is MyDeliveriesTrackingEvent.UltimateUnpauseReminderAnimationPlayed ->
            send("ultimate_unpause_reminder_shown", "subscription_id" to event.weekId.subscriptionId, "hf_week" to event.weekId.id)
    }

    /**
     * fromAction runs the send only on subscription, which is on the io thread, and a thrown
     * exception becomes the Completable's error. For example, EditDeliveryClicked sends
     * subscription_id and hf_week taken from its WeekId.
     */
    private fun send(eventName: String, vararg parameters: Pair<String, String>): Completable = Completable.fromAction {
        // toMap keeps the last value when a key repeats.
        hfAnalytics.send(AnalyticsEvent(SCREEN_NAME, eventName).addParameters(parameters.toMap()), FirebaseTracker::class)
    }

    private companion object {
        const val TAG = "MyDeliveriesAnalytics"
        const val SCREEN_NAME = "My Deliveries"
    }
}
