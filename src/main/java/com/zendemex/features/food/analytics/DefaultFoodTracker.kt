/*
 * Looks up the event registered for the key's runtime class and builds an analytics event from the
 * key on the IO scheduler. It passes the built event to the Firebase tracking processor, wrapped
 * as a tracking event. Keys with no registered event, and build failures, are logged and end in a
 * completed Completable, so callers never receive a tracking error.
 */
package com.zendemex.features.food.analytics

import com.zendemex.food.analytics.FoodTrackingEvent
import com.zendemex.food.analytics.components.FoodTracker
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Provider
import timber.log.Timber

public class DefaultFoodTracker(
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    private val events: Map<@JvmSuppressWildcards Class<out FoodEventKey>,
            @JvmSuppressWildcards Provider<FoodTrackingEvent<out FoodEventKey>>>
) : FoodTracker {

    override fun track(key: FoodEventKey): Completable {
        // Keys without a registered event are logged and skipped.
        @Suppress("UNCHECKED_CAST")
        val event = events[key::class.java]?.get() as FoodTrackingEvent<FoodEventKey>?
            ?: run {
                Timber.e(AnalyticsKeyNotRegistered(key))
                return Completable.complete()
            }

        return event.createAnalyticsEvent(key)
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                // The processor takes tracking events: the created event is handed on as one.
                val analyticsEvent = it
                trackingEventProcessor.track(object : TrackingEvent {
                    override fun createAnalyticsEvent(): AnalyticsEvent = analyticsEvent
                })
            }
            .doOnError { Timber.e(it, "Failed to track %s", key) }
            .onErrorComplete()
            .ignoreElement()
    }
}
