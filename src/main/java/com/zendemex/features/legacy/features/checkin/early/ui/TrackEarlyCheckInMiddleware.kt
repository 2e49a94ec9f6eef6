/*
 * Handles the home screen's early check-in pill analytics intents. It takes the week of the first
 * delivery item whose pill is visible, fetches tracking info for that week and the subscription,
 * then sends the shown, click or close event that matches the intent. State is never changed: each
 * path ends in HomeIntents.Ignored, and getErrorHandler turns a throwable into HomeIntents.Error.
 */
package com.zendemex.features.legacy.features.checkin.early.ui

import com.zendemex.features.legacy.features.checkin.early.domain.EarlyCheckInTrackingHelper
import com.zendemex.features.legacy.features.checkin.early.domain.usecase.GetEarlyCheckInTrackingInfoUseCase
import com.zendemex.features.legacy.features.home.ui.models.HomeDeliveryUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomePillStateUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Tracks the home early check-in pill: shown, clicked, closed, for the week that shows the pill.
 * Without a visible pill nothing is sent.
 */
internal class TrackEarlyCheckInMiddleware @Inject constructor(
    private val getEarlyCheckInTrackingInfoUseCase: GetEarlyCheckInTrackingInfoUseCase,
    private val trackingHelper: EarlyCheckInTrackingHelper,
) : BaseMviMiddleware<HomeIntents.Analytics.EarlyCheckInPill, HomeIntents, HomeState>() {

    override fun getFilterType() = HomeIntents.Analytics.EarlyCheckInPill::class.java

    /**
     * Wraps any failure as HomeIntents.Error carrying the throwable.
     */
    override fun getErrorHandler(throwable: Throwable): HomeIntents = HomeIntents.Error(throwable)

    public override fun processIntent(intent: HomeIntents.Analytics.EarlyCheckInPill, state: HomeState): Observable<HomeIntents> {
        // When several items show a pill, only the first one's week is used; with none, the result
        // is Ignored at once and no lookup is made.
        val weekId = state.items.filterIsInstance<HomeDeliveryUiModel>()
            .firstOrNull { it.pillState is HomePillStateUiModel.Visible }?.weekId
            ?: return Observable.just(HomeIntents.Ignored)
        // The event is sent inside map, only after the tracking info arrives; the Single is then
        // turned into an Observable.
        return getEarlyCheckInTrackingInfoUseCase.get(GetEarlyCheckInTrackingInfoUseCase.Params(state.subscriptionId, weekId))
            .map<HomeIntents> { info ->
                when (intent) {
                    HomeIntents.Analytics.EarlyCheckInPill.TrackDisplay -> trackingHelper.sendPillShownEvent(info)
                    HomeIntents.Analytics.EarlyCheckInPill.TrackClick -> trackingHelper.sendPillClickEvent(info)
                    HomeIntents.Analytics.EarlyCheckInPill.TrackClose -> trackingHelper.sendPillCloseEvent(info)
                }
                // Returned for every intent kind, since tracking produces no follow-up intent.
                HomeIntents.Ignored
            }
            .toObservable()
    }
}
