/*
 * Handles OpenWeek by emitting two intents built from the same fields: first OpenWeekOnMenu, then
 * TrackOpenWeek. Both helpers copy deliveryType, clickSource, deliveryStatus, weekId and
 * subscriptionId unchanged, so the navigation intent and the tracking event always describe the
 * same week.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class OpenWeekMiddleware @Inject constructor() :
    BaseMviMiddleware<HomeIntents.Internal.OpenWeek, HomeIntents, HomeState>() {

    override fun getFilterType() = HomeIntents.Internal.OpenWeek::class.java
    override fun getErrorHandler(throwable: Throwable) = HomeIntents.Error(throwable)

    /**
     * Observable.just keeps argument order, so the open intent is emitted before the tracking one.
     */
    override fun processIntent(
        intent: HomeIntents.Internal.OpenWeek,
        state: HomeState
    ): Observable<HomeIntents> =
        Observable.just(
            getOpenWeekIntent(intent),
            getTrackingOpenWeekIntent(intent)
        )

    private fun getOpenWeekIntent(intent: HomeIntents.Internal.OpenWeek): HomeIntents =
        HomeIntents.Internal.OpenWeekOnMenu(
            deliveryType = intent.deliveryType,
            clickSource = intent.clickSource,
            deliveryStatus = intent.deliveryStatus,
            weekId = intent.weekId,
            subscriptionId = intent.subscriptionId
        )

    /**
     * Performs the same field copy as getOpenWeekIntent, but returns the TrackOpenWeek type.
     */
    private fun getTrackingOpenWeekIntent(intent: HomeIntents.Internal.OpenWeek): HomeIntents.Internal.TrackOpenWeek =
        HomeIntents.Internal.TrackOpenWeek(
            deliveryType = intent.deliveryType,
            clickSource = intent.clickSource,
            deliveryStatus = intent.deliveryStatus,
            weekId = intent.weekId,
            subscriptionId = intent.subscriptionId
        )
}
