/*
 * Wraps analytics reporting of browse events in a deferred Completable.
 */
package com.zendemex.features.browsebycategories.ui.analytics.tracker

import com.zendemex.core.browsebycategories.widgets.analytics.BrowseByCategoriesTrackingEvent
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Sends the browse-by-categories screens' events to analytics when the returned Completable runs.
 */
class BrowseByCategoriesTracker @Inject constructor(
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
) {
    /**
     * Nothing is sent until subscription, and each subscription sends the event again; a throw
     * from the processor becomes the Completable's error.
     */
    fun track(event: BrowseByCategoriesTrackingEvent): Completable = Completable.fromAction { trackingEventProcessor.track(event) }
}
