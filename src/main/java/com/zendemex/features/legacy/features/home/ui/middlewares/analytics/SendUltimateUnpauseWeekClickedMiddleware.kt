/*
 * Sends a tracking event when the ultimate-unpause select button on home is clicked, and answers
 * with HomeIntents.Ignored. It fetches tracking info for the clicked week's subscription and id
 * with the Home entry point, then hands it to the tracking helper. There is no delivery status
 * check here, so every such intent triggers a lookup.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares.analytics

import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.features.ultimateunpause.domain.usecase.GetUltimateUnpauseTrackingInfoUseCase
import com.zendemex.features.legacy.features.ultimateunpause.ui.view.UltimateUnpauseTrackingHelper
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class SendUltimateUnpauseWeekClickedMiddleware @Inject constructor(
    private val getTrackingInfoUseCase: GetUltimateUnpauseTrackingInfoUseCase,
    private val trackingHelper: UltimateUnpauseTrackingHelper
) : BaseMviMiddleware<HomeIntents.Analytics.LogUltimateUnpauseSelectButtonClicked, HomeIntents, HomeState>() {

    override fun getFilterType() = HomeIntents.Analytics.LogUltimateUnpauseSelectButtonClicked::class.java

    override fun getErrorHandler(throwable: Throwable) = HomeIntents.Error(throwable)

    override fun processIntent(
        intent: HomeIntents.Analytics.LogUltimateUnpauseSelectButtonClicked,
        state: HomeState
    ): Observable<HomeIntents> {
        return getTrackingInfoUseCase.get(
            params = GetUltimateUnpauseTrackingInfoUseCase.Params(
                subscriptionId = intent.weekId.subscriptionId,
                deliveryDateId = intent.weekId.id,
                entryPoint = UltimateUnpauseTrackingHelper.EntryPoint.Home
            )
        )
            .toObservable()
            .map { trackingInfo ->
                trackingHelper.sendHomeSelectedUltimateUnpauseDeliveryEvent(trackingInfo)
                // The cast makes the mapped stream Observable<HomeIntents>. Errors from the lookup
                // or the send fall to onErrorReturn and end as Ignored instead of an error.
                HomeIntents.Ignored as HomeIntents
            }
            .onErrorReturn { HomeIntents.Ignored }
    }
}
