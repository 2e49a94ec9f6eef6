/*
 * Reports that the menu of a skipped week was opened from the home screen. It passes the intent's
 * menu week id and the Home entry point to the skipped-store tracker.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares.analytics

import com.zendemex.core.food.skippedstore.api.ui.analytics.SkippedStoreTracker
import com.zendemex.core.food.skippedstore.api.ui.analytics.event.SkippedStoreViewMenuTrackingEvent
import com.zendemex.core.food.skippedstore.api.ui.analytics.model.SkippedStoreEntryPoint
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class TrackSkippedWeekViewMenuMiddleware @Inject constructor(
    private val skippedStoreTracker: SkippedStoreTracker
) : BaseMviMiddleware<HomeIntents.Analytics.TrackSkippedWeekViewMenu, HomeIntents, HomeState>() {

    override fun getFilterType(): Class<HomeIntents.Analytics.TrackSkippedWeekViewMenu> {
        return HomeIntents.Analytics.TrackSkippedWeekViewMenu::class.java
    }

    override fun getErrorHandler(throwable: Throwable): HomeIntents.Error {
        return HomeIntents.Error(throwable)
    }

    override fun processIntent(
        intent: HomeIntents.Analytics.TrackSkippedWeekViewMenu,
        state: HomeState
    ): Observable<HomeIntents> {
        // andThen subscribes to the Ignored emission only after the tracking call completes, so a
        // failed call never emits it. defer builds that Observable at subscription time, and each
        // handled intent yields exactly one Ignored.
        return skippedStoreTracker.track(
            SkippedStoreViewMenuTrackingEvent(intent.menuWeekId, SkippedStoreEntryPoint.Home)
        ).andThen(Observable.defer { Observable.just<HomeIntents>(HomeIntents.Ignored) })
    }
}
