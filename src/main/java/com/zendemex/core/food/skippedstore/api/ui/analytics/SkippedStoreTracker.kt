package com.zendemex.core.food.skippedstore.api.ui.analytics

import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/** Sends the skipped store's events; the send happens when the returned Completable is subscribed. */
class SkippedStoreTracker @Inject constructor(
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
) {
    fun track(event: TrackingEvent): Completable = Completable.fromAction { trackingEventProcessor.track(event) }
}
