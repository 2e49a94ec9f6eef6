/*
 * Chooses where a delivery click leads, based on the weekly navigation experiment, which is
 * checked again for every intent. With the experiment on, a click from the week actions button
 * shows the store front for that week and subscription. Any other click source shows the single
 * delivery by week id. With the experiment off, the click is re-emitted as an OpenWeek intent, the
 * type that OpenWeekMiddleware filters on.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeDeliveriesDelegate
import com.zendemex.support.mvi.BaseMviMiddleware
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class RedirectDeliveryNavigationMiddleware @Inject constructor(
    private val isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled
) : BaseMviMiddleware<HomeIntents.Internal.RedirectDeliveryNavigation, HomeIntents, HomeState>() {

    override fun getFilterType() = HomeIntents.Internal.RedirectDeliveryNavigation::class.java

    override fun getErrorHandler(throwable: Throwable) = HomeIntents.Error(throwable)

    override fun processIntent(
        intent: HomeIntents.Internal.RedirectDeliveryNavigation,
        state: HomeState
    ): Observable<HomeIntents> {
        return if (isWeeklyNavigationExperimentEnabled()) {
            // Only WEEK_ACTIONS_BUTTON matches here; every other click source takes the
            // single-delivery path, which passes only the week id.
            if (intent.clickSource == HomeDeliveriesDelegate.ClickSource.WEEK_ACTIONS_BUTTON) {
                Observable.just(
                    HomeIntents.Internal.ShowStoreFront(
                        weekId = intent.weekId,
                        subscriptionId = intent.subscriptionId
                    )
                )
            } else {
                Observable.just(HomeIntents.Internal.ShowSingleDelivery(weekId = intent.weekId))
            }
        } else {
            // These arguments are positional, so they must stay in OpenWeek's constructor order
            // for each field to land in the right parameter.
            Observable.just(
                HomeIntents.Internal.OpenWeek(
                    intent.deliveryType,
                    intent.clickSource,
                    intent.deliveryStatus,
                    intent.weekId,
                    intent.subscriptionId
                )
            )
        }
    }
}
