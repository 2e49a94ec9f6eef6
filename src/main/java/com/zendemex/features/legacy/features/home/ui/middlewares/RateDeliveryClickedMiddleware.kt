/*
 * Fans a rate-delivery click out into three intents emitted in sequence. First comes tracking of
 * the rate-meals click by week id, then tracking of the header action button by delivery status,
 * then OpenRateDeliveryScreen. No state is read.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class RateDeliveryClickedMiddleware @Inject constructor() : BaseMviMiddleware<HomeIntents.RateDeliveryClicked, HomeIntents, HomeState>() {

    override fun getFilterType(): Class<HomeIntents.RateDeliveryClicked> = HomeIntents.RateDeliveryClicked::class.java

    override fun getErrorHandler(throwable: Throwable) = HomeIntents.Error(throwable)

    override fun processIntent(
        intent: HomeIntents.RateDeliveryClicked,
        state: HomeState
    ): Observable<HomeIntents> =
        Observable.fromArray(
            HomeIntents.Analytics.TrackRateMealsClick(intent.weekId),
            HomeIntents.Analytics.TrackDeliveryHeaderActionButtonClick(intent.deliveryStatus),
            HomeIntents.Internal.OpenRateDeliveryScreen
        )
}
