/*
 * Emits a TrackOpenWeek that carries the same five fields as the incoming OpenSingleWeek, followed
 * by Ignored. Unlike OpenWeekMiddleware, it produces no open-on-menu intent.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class OpenSingleWeekMiddleware @Inject constructor() :
    BaseMviMiddleware<HomeIntents.Internal.OpenSingleWeek, HomeIntents, HomeState>() {

    override fun getFilterType() = HomeIntents.Internal.OpenSingleWeek::class.java

    override fun getErrorHandler(throwable: Throwable) = HomeIntents.Error(throwable)

    /**
     * Observable.just emits both items in argument order, with tracking first.
     */
    override fun processIntent(
        intent: HomeIntents.Internal.OpenSingleWeek,
        state: HomeState
    ): Observable<HomeIntents> =
        Observable.just(
            HomeIntents.Internal.TrackOpenWeek(
                deliveryType = intent.deliveryType,
                clickSource = intent.clickSource,
                deliveryStatus = intent.deliveryStatus,
                weekId = intent.weekId,
                subscriptionId = intent.subscriptionId
            ),
            HomeIntents.Ignored
        )
}
