/*
 * Handles a request to show the storefront for one week. The route is chosen by the
 * weekly-navigation experiment flag, which is checked on every intent. Both routes first emit
 * TrackSkippedWeekViewMenu for the week and then a navigation intent. The subscriptionId and
 * weekId are taken from the intent, not from HomeState.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.features.legacy.features.home.ui.HomeNavigationIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class HandleShowStoreFrontForWeekMiddleware @Inject constructor(
    private val isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled
) : BaseMviMiddleware<HomeIntents.Internal.ShowStorefrontForWeek, HomeIntents, HomeState>() {

    override fun getFilterType() = HomeIntents.Internal.ShowStorefrontForWeek::class.java

    override fun getErrorHandler(throwable: Throwable): HomeIntents = HomeIntents.Error(throwable)

    override fun processIntent(
        intent: HomeIntents.Internal.ShowStorefrontForWeek,
        state: HomeState
    ): Observable<HomeIntents> =
        if (isWeeklyNavigationExperimentEnabled()) {
            // With the experiment on, the storefront is requested directly through ShowStoreFront.
            Observable.just(
                HomeIntents.Analytics.TrackSkippedWeekViewMenu(intent.weekId),
                HomeIntents.Internal.ShowStoreFront(intent.subscriptionId, intent.weekId)
            )
        } else {
            // With the experiment off, the navigation is wrapped in NavigateToStorefront carrying
            // HomeNavigationIntents.OpenMenuForWeekAndShowStorefront.
            Observable.just(
                HomeIntents.Analytics.TrackSkippedWeekViewMenu(intent.weekId),
                intent.getOpenMenuAndShowStoreFrontForWeekIntent()
            )
        }

    private fun HomeIntents.Internal.ShowStorefrontForWeek.getOpenMenuAndShowStoreFrontForWeekIntent() =
        HomeIntents.Internal.NavigateToStorefront(
            HomeNavigationIntents.OpenMenuForWeekAndShowStorefront(
                subscriptionId = subscriptionId,
                weekId = weekId
            )
        )
}
