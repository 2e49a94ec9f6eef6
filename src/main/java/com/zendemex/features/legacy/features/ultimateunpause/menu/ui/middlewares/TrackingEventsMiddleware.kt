/*
 * Sends analytics for the ultimate-unpause menu and emits no intent that carries data. For every
 * Analytics intent, processIntent first loads tracking info for the state's subscription and week,
 * then dispatches on the intent subtype to a method that calls UltimateUnpauseTrackingHelper. The
 * message-seen path also checks the wallet-pill flag. Each result is mapped to Ignore, and errors
 * raised inside the chain end in Ignore as well, so the chain's only output is Ignore.
 */
package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.middlewares

import com.zendemex.domain.customerwallet.usecase.ShouldShowWalletPillInUltimateUnpauseUseCase
import com.zendemex.features.legacy.features.ultimateunpause.domain.model.UltimateUnpauseTrackingInfo
import com.zendemex.features.legacy.features.ultimateunpause.domain.usecase.GetUltimateUnpauseTrackingInfoUseCase
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.Analytics
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.Error
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.Ignore
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseState
import com.zendemex.features.legacy.features.ultimateunpause.ui.view.UltimateUnpauseTrackingHelper
import com.zendemex.features.legacy.features.ultimateunpause.ui.view.UltimateUnpauseTrackingHelper.EntryPoint.MY_MENU
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class TrackingEventsMiddleware @Inject constructor(
    private val getTrackingInfoUseCase: GetUltimateUnpauseTrackingInfoUseCase,
    private val shouldShowWalletPillInUltimateUnpauseUseCase: ShouldShowWalletPillInUltimateUnpauseUseCase,
    private val trackingHelper: UltimateUnpauseTrackingHelper
) : BaseMviMiddleware<Analytics, UltimateUnpauseIntents, UltimateUnpauseState>() {

    override fun getFilterType(): Class<Analytics> = Analytics::class.java

    override fun getErrorHandler(throwable: Throwable): UltimateUnpauseIntents.Error = Error(throwable)

    /**
     * Tracking info is loaded before any event is sent, so if that load fails nothing is sent and
     * onErrorReturnItem emits Ignore. The when must cover each Analytics subtype because its value
     * is the inner Observable. switchMap disposes a still-running inner stream if tracking info
     * emits again.
     */
    override fun processIntent(
        intent: Analytics,
        state: UltimateUnpauseState
    ): Observable<UltimateUnpauseIntents> = getTrackingInfo(state.subscriptionId, state.deliveryDateId)
        .switchMap { ultimateUnpauseTrackingInfo ->
            when (intent) {
                is Analytics.LogMessageIsSeenIfNeededEvent -> sendMessageIsSeenIfNeededEvent(
                    shownWeekId = intent.weekId,
                    currentWeekId = state.deliveryDateId,
                    subscriptionId = state.subscriptionId,
                    trackingInfo = ultimateUnpauseTrackingInfo
                )

                is Analytics.LogClickAvailableSlots -> sendClickAvailableSlotsEvent(ultimateUnpauseTrackingInfo)
                is Analytics.LogClickSeeThisWeeksMenu -> sendSeeThisWeeksMenuClickEvent(ultimateUnpauseTrackingInfo)
                is Analytics.LogClickHideMenu -> sendHideMenuClickEvent(ultimateUnpauseTrackingInfo)
            }
        }
        .map<UltimateUnpauseIntents> { Ignore }
        .onErrorReturnItem(Ignore)

    /**
     * The entry point is fixed to MY_MENU, so every event from this middleware uses that entry
     * point whatever the intent.
     */
    private fun getTrackingInfo(
        subscriptionId: String,
        deliveryDateId: String
    ): Observable<UltimateUnpauseTrackingInfo> =
        getTrackingInfoUseCase.get(
            GetUltimateUnpauseTrackingInfoUseCase.Params(
                subscriptionId = subscriptionId,
                deliveryDateId = deliveryDateId,
                entryPoint = MY_MENU
            )
        ).toObservable()

    /**
     * Each value the wallet-pill flag stream emits triggers one more tracking call and one Unit.
     * If that stream errors, the event is sent with the pill flag false, and the error still flows
     * downstream, where processIntent turns it into Ignore.
     */
    internal fun sendMessageIsSeenIfNeededEvent(
        shownWeekId: String,
        currentWeekId: String,
        subscriptionId: String,
        trackingInfo: UltimateUnpauseTrackingInfo
    ): Observable<Unit> = shouldShowWalletPillInUltimateUnpauseUseCase.observe(subscriptionId)
        .flatMap { flag ->
            trackUltimateUnPauseEvent(
                shownWeekId = shownWeekId,
                currentWeekId = currentWeekId,
                trackingInfo = trackingInfo,
                shouldShowWalletPill = flag
            )
            Observable.just(Unit)
        }
        // If the wallet check fails, the event is still tracked without the wallet banner
        .doOnError {
            trackUltimateUnPauseEvent(
                shownWeekId = shownWeekId,
                currentWeekId = currentWeekId,
                trackingInfo = trackingInfo,
                shouldShowWalletPill = false
            )
        }

    /**
     * Sends only when the shown week is the state's week. With shownWeekId "w2" and currentWeekId
     * "w1", nothing is sent. With both "w1" and shouldShowWalletPill true, the message-seen event
     * is sent and then the wallet-banner event.
     */
    private fun trackUltimateUnPauseEvent(
        shownWeekId: String,
        currentWeekId: String,
        trackingInfo: UltimateUnpauseTrackingInfo,
        shouldShowWalletPill: Boolean
    ) {
        if (shownWeekId == currentWeekId) {
            trackingHelper.sendMessageSeenOnMyMenuEvent(trackingInfo)

            if (shouldShowWalletPill) {
                trackingHelper.sendWalletBannerDisplayedInUltimateUnpause(trackingInfo)
            }
        }
    }

    /**
     * The helper is called when this method runs inside the switchMap lambda, not when the
     * returned Observable is subscribed. The single Unit only gives the inner stream a value to
     * emit.
     */
    internal fun sendClickAvailableSlotsEvent(
        trackingInfo: UltimateUnpauseTrackingInfo
    ): Observable<Unit> {
        trackingHelper.sendAvailableSlotsButtonClickedEvent(trackingInfo)
        return Observable.just(Unit)
    }

    internal fun sendSeeThisWeeksMenuClickEvent(
        trackingInfo: UltimateUnpauseTrackingInfo
    ): Observable<Unit> {
        trackingHelper.sendSeeThisWeeksMenuClickEvent(trackingInfo)
        return Observable.just(Unit)
    }

    internal fun sendHideMenuClickEvent(trackingInfo: UltimateUnpauseTrackingInfo): Observable<Unit> {
        trackingHelper.sendHideMenuClickEvent(trackingInfo)
        return Observable.just(Unit)
    }
}
