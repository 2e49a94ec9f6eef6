/*
 * Turns a cook-it click into an analytics intent rather than acting on it directly. processIntent
 * emits a single TrackCookItClick carrying the clicked recipe's id and name, and getErrorHandler
 * wraps any throwable in CookItIntents.Error.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.middleware

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItIntents
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class OpenCookingStepsMiddleware @Inject constructor() :
    BaseMviMiddleware<CookItIntents.OnCookItClick, CookItIntents, CookItState>() {

    override fun getFilterType(): Class<out CookItIntents.OnCookItClick> = CookItIntents.OnCookItClick::class.java

    override fun getErrorHandler(throwable: Throwable): CookItIntents.Error =
        CookItIntents.Error(throwable)

    /**
     * The state argument is ignored, so the result depends only on the intent's recipeId and
     * recipeName.
     */
    override fun processIntent(
        intent: CookItIntents.OnCookItClick,
        state: CookItState
    ): Observable<CookItIntents> =
        Observable.just(
            CookItIntents.Analytics.TrackCookItClick(intent.recipeId, intent.recipeName)
        )
}
