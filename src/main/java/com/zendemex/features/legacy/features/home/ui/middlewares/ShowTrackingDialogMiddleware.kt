/*
 * Turns a track-delivery click into two intents, in a fixed order: first the analytics event, then
 * the request to show tracking data for the clicked week. The home state is not read.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.features.legacy.features.home.ui.models.HomeIntents as Intent
import com.zendemex.features.legacy.features.home.ui.models.HomeState as State
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class ShowTrackingDialogMiddleware @Inject constructor() : BaseMviMiddleware<Intent.OnTrackClick, Intent, State>() {

    override fun getFilterType(): Class<out Intent.OnTrackClick> = Intent.OnTrackClick::class.java

    override fun getErrorHandler(throwable: Throwable): Intent = Intent.Error(throwable)

    override fun processIntent(
        intent: Intent.OnTrackClick,
        state: State
    ): Observable<Intent> = Observable.fromArray<Intent>(
        Intent.Analytics.LogTrackDeliveryClick,
        Intent.Internal.ShowTrackingData(intent.weekId)
    )
}
