/*
 * Turns a request to load the guided home onboarding into exactly one intent that shows it, with
 * no I/O and no reading of the home state. The subscription id and first delivery week id are
 * copied from the incoming intent into a GuidedHomeSegment ui model. Any throwable is wrapped as a
 * HomeIntents.Error.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.core.guidedhomeonboarding.ui.model.GuidedHomeSegment
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LoadGuidedHomeMiddleware @Inject constructor() : BaseMviMiddleware<HomeIntents.Internal.LoadGuidedHomeOnboarding, HomeIntents, HomeState>() {

    override fun getFilterType(): Class<HomeIntents.Internal.LoadGuidedHomeOnboarding> = HomeIntents.Internal.LoadGuidedHomeOnboarding::class.java

    /**
     * The result is a one-item Observable, so the stream completes right after emitting the show
     * intent.
     */
    override fun processIntent(
        intent: HomeIntents.Internal.LoadGuidedHomeOnboarding,
        state: HomeState
    ): Observable<HomeIntents> = Observable.just(
        HomeIntents.Internal.ShowGuidedHomeOnboarding(
            uiModel = GuidedHomeSegment(
                subscriptionId = intent.subscriptionId,
                firstDeliveryWeekId = intent.firstDeliveryWeekId
            )
        )
    )

    override fun getErrorHandler(throwable: Throwable): HomeIntents.Error = HomeIntents.Error(throwable)
}
