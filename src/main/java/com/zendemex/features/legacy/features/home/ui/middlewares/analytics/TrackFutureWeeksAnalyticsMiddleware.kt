/*
 * Sends a future-weeks event to the deliveries analytics when the home screen emits a
 * TrackFutureWeeks intent. The event combines the subscription id from the current state with the
 * session and delivery dates carried by the intent.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares.analytics

import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics.MyDeliveriesAnalytics
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics.MyDeliveriesTrackingEvent
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class TrackFutureWeeksAnalyticsMiddleware @Inject constructor(
    private val myDeliveriesAnalytics: MyDeliveriesAnalytics
) : BaseMviMiddleware<HomeIntents.Analytics.TrackFutureWeeks, HomeIntents, HomeState>() {

    override fun getFilterType(): Class<HomeIntents.Analytics.TrackFutureWeeks> {
        return HomeIntents.Analytics.TrackFutureWeeks::class.java
    }

    override fun getErrorHandler(throwable: Throwable): HomeIntents.Error {
        return HomeIntents.Error(throwable)
    }

    override fun processIntent(
        intent: HomeIntents.Analytics.TrackFutureWeeks,
        state: HomeState
    ): Observable<HomeIntents> {
        // fromAction runs the tracking call on subscription and then completes without emitting,
        // so this intent yields no follow-up intent. An exception thrown by trackEvent ends the
        // stream with that error.
        return Observable.fromAction<HomeIntents> {
            myDeliveriesAnalytics.trackEvent(
                MyDeliveriesTrackingEvent.FutureWeeks(
                    state.subscriptionId,
                    intent.session,
                    intent.deliveryDates
                )
            )
        }
    }
}
