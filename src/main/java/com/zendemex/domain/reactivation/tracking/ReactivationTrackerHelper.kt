package com.zendemex.domain.reactivation.tracking

import com.zendemex.customer.api.CustomerRepository
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.firebase.FirebaseTracker
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Sends reactivation events with the customer's id and boxes received and the current week.
 */
class ReactivationTrackerHelper @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val hfAnalytics: HFAnalytics,
    val hfWeekProvider: HfWeekProvider,
) {
    /**
     * Reads the customer, builds [reactivationEvent] for [screenName] and sends it; emits the event
     * sent.
     */
    fun asyncTrackEvent(screenName: String, reactivationEvent: ReactivationEvent): Single<AnalyticsEvent> =
        customerRepository.getCustomer()
            .firstOrError()
            .map(AsyncTrackEventFunction(screenName, reactivationEvent, this))
            .doOnSuccess { hfAnalytics.send(it, FirebaseTracker::class) }
}
