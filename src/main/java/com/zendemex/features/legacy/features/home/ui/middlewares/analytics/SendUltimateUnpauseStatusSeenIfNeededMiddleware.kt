/*
 * Sends an ultimate-unpause "seen from home" tracking event for deliveries whose status is
 * UltimateUnpause, and always answers with HomeIntents.Ignored. Other statuses return early
 * without a lookup. Otherwise, tracking info is fetched for the delivery's subscription and week
 * with the Home entry point and passed to the tracking helper.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares.analytics

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.features.ultimateunpause.domain.usecase.GetUltimateUnpauseTrackingInfoUseCase
import com.zendemex.features.legacy.features.ultimateunpause.ui.view.UltimateUnpauseTrackingHelper
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class SendUltimateUnpauseStatusSeenIfNeededMiddleware @Inject constructor(
    private val getTrackingInfoUseCase: GetUltimateUnpauseTrackingInfoUseCase,
    private val trackingHelper: UltimateUnpauseTrackingHelper
) : BaseMviMiddleware<HomeIntents.Analytics.LogUltimateUnpauseDeliveryStatusIfSeen, HomeIntents, HomeState>() {

    override fun getFilterType() = HomeIntents.Analytics.LogUltimateUnpauseDeliveryStatusIfSeen::class.java

    override fun getErrorHandler(throwable: Throwable) = HomeIntents.Error(throwable)

    override fun processIntent(
        intent: HomeIntents.Analytics.LogUltimateUnpauseDeliveryStatusIfSeen,
        state: HomeState
    ): Observable<HomeIntents> {
        // Only the UltimateUnpause status is tracked, so other statuses never call the use case.
        if (intent.deliveryModel.deliveryStatusInfo.deliveryStatus !is DeliveryStatus.UltimateUnpause) {
            return Observable.just(HomeIntents.Ignored)
        }

        return getTrackingInfoUseCase.get(
            params = GetUltimateUnpauseTrackingInfoUseCase.Params(
                subscriptionId = intent.deliveryModel.subscriptionId,
                deliveryDateId = intent.deliveryModel.weekId,
                entryPoint = UltimateUnpauseTrackingHelper.EntryPoint.Home
            )
        )
            .toObservable()
            .map { trackingInfo ->
                trackingHelper.sendUltimateUnpauseSeenFromHomeEvent(trackingInfo)
                // The cast widens the mapped type so the stream matches the return type
                // Observable<HomeIntents>. onErrorReturn below turns a failed lookup or send into
                // Ignored, so this chain never emits HomeIntents.Error.
                HomeIntents.Ignored as HomeIntents
            }
            .onErrorReturn { HomeIntents.Ignored }
    }
}
