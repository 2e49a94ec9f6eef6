/*
 * Executes analytics commands by sending their tracking event to a tracker and never emits events
 * back into the screen. execute picks the tracker by the event's kind. sendSnowplowEvent then
 * chains a saved-food tracking call for confirm-order events. Finally, the chain is turned into an
 * Observable that completes without items.
 */
package com.zendemex.features.browsebycategories.ui.feature.analytics.middleware

import com.zendemex.core.browsebycategories.widgets.analytics.BrowseByCategoriesTrackingEvent
import com.zendemex.core.browsebycategories.widgets.analytics.OnConfirmOrderTrackingEvent
import com.zendemex.core.browsebycategories.widgets.analytics.SkippedBrowseTrackingEvent
import com.zendemex.core.food.skippedstore.api.ui.analytics.SkippedStoreTracker
import com.zendemex.features.browsebycategories.ui.analytics.tracker.BrowseByCategoriesTracker
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.analytics.model.AnalyticsCommand
import com.zendemex.food.saveselection.api.domain.analytics.TrackFoodSavedUseCase
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

class BrowseByCategoriesAnalyticsMiddleware(
    private val tracker: BrowseByCategoriesTracker,
    private val storeTracker: SkippedStoreTracker,
    private val trackFoodSavedUseCase: TrackFoodSavedUseCase
) : SimpleMiddleware<AnalyticsCommand, BrowseInternalEvent> {
    override fun execute(command: AnalyticsCommand): Observable<BrowseInternalEvent> {
        // The when covers the two kinds of BrowseTrackingEvent handled here. For skipped-browse
        // events, only the wrapped skippedStoreTrackingEvent is passed to storeTracker.
        val trackingEvent = when (val event = command.event) {
            is BrowseByCategoriesTrackingEvent -> tracker.track(event)
            is SkippedBrowseTrackingEvent -> storeTracker.track(event.skippedStoreTrackingEvent)
        }

        // andThen(Observable.empty()) subscribes to the empty Observable only after the tracking
        // Completable completes. If tracking fails, the error reaches the Observable instead.
        return trackingEvent
            .sendSnowplowEvent(command)
            .andThen(Observable.empty())
    }

    /**
     * The kind is checked again on command.event, separately from execute. A confirm-order event
     * is therefore handled by whichever tracker execute chose and also triggers
     * trackFoodSavedUseCase.
     */
    private fun Completable.sendSnowplowEvent(
        command: AnalyticsCommand
    ): Completable {
        val emitSaveSelectionEvent = when (command.event) {
            is OnConfirmOrderTrackingEvent -> trackFoodSavedUseCase.track()
            else -> Completable.complete()
        }
        // andThen starts the saved-food call only after the tracker's Completable completes. If
        // the tracker fails, the call never runs.
        return this.andThen(emitSaveSelectionEvent)
    }
}
