/*
 * Turns analytics commands from the manual credit popup into tracking calls and returns streams
 * that emit no events. execute chooses the tracking method by command subtype. It also converts
 * the command's UI result into an AnalyticsScreen through getDomainResult, so each tracked event
 * carries both the entry point source and the screen state it was recorded on. Each tracking call
 * runs only when the returned Observable is subscribed, not when execute is called, and the stream
 * then completes at once.
 */
package com.zendemex.features.manualcreditpopup.ui.middleware

import com.zendemex.features.manualcreditpopup.domain.model.AnalyticsScreen
import com.zendemex.features.manualcreditpopup.domain.tracking.ManualCreditPopupTrackingHelper
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditPopupCommand
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditPopupEvent
import com.zendemex.features.manualcreditpopup.ui.model.UiCreditResult
import com.zendemex.route.screen.HelloFriendsScreen
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ManualCreditPopupAnalyticsMiddleware @Inject constructor(
    private val trackingHelper: ManualCreditPopupTrackingHelper
) : SimpleMiddleware<ManualCreditPopupCommand.Analytics, ManualCreditPopupEvent.Internal> {

    /**
     * The when has no else branch, so adding a subtype of ManualCreditPopupCommand.Analytics stops
     * compilation until it is handled here. For example, a TryAgain command with a Failure result
     * calls sendManualPopupTryAgainEvent with FailureScreen.
     */
    override fun execute(command: ManualCreditPopupCommand.Analytics): Observable<ManualCreditPopupEvent.Internal> = when (command) {
        is ManualCreditPopupCommand.Analytics.View -> sendManualPopupViewEvent(
            entryPointSource = command.entryPointSource,
            screen = getDomainResult(command.result)
        )
        is ManualCreditPopupCommand.Analytics.Close -> sendManualPopupCloseEvent(
            entryPointSource = command.entryPointSource,
            screen = getDomainResult(command.result)
        )
        is ManualCreditPopupCommand.Analytics.SendFreeBox -> sendManualPopupSendFreeBoxEvent(
            entryPointSource = command.entryPointSource,
            screen = getDomainResult(command.result)
        )
        is ManualCreditPopupCommand.Analytics.CheckCreditBalance -> sendManualPopupCheckCreditBalanceEvent(
            entryPointSource = command.entryPointSource,
            screen = getDomainResult(command.result)
        )
        is ManualCreditPopupCommand.Analytics.TryAgain -> sendManualPopupTryAgainEvent(
            entryPointSource = command.entryPointSource,
            screen = getDomainResult(command.result)
        )
    }

    private fun sendManualPopupViewEvent(
        entryPointSource: HelloFriendsScreen.EntryPointSource,
        screen: AnalyticsScreen
    ): Observable<ManualCreditPopupEvent.Internal> = Observable.fromCompletable {
        // This runs inside the CompletableSource lambda, so the event is sent once per
        // subscription, and subscribing to the same Observable twice sends it twice.
        trackingHelper.sendManualPopupViewEvent(entryPointSource, screen)
        // Completes the subscriber straight away; without this call the returned stream would
        // never complete. Because the Observable is built from a Completable source, it never
        // emits a ManualCreditPopupEvent.Internal value.
        Completable.complete().subscribe(it)
    }

    private fun sendManualPopupCloseEvent(
        entryPointSource: HelloFriendsScreen.EntryPointSource,
        screen: AnalyticsScreen
    ): Observable<ManualCreditPopupEvent.Internal> = Observable.fromCompletable {
        // Same pattern as the view event: the call is made on subscription, then the stream
        // completes with no events.
        trackingHelper.sendManualPopupCloseEvent(entryPointSource, screen)
        Completable.complete().subscribe(it)
    }

    private fun sendManualPopupSendFreeBoxEvent(
        entryPointSource: HelloFriendsScreen.EntryPointSource,
        screen: AnalyticsScreen
    ): Observable<ManualCreditPopupEvent.Internal> = Observable.fromCompletable {
        trackingHelper.sendManualPopupSendFreeBoxEvent(entryPointSource, screen)
        Completable.complete().subscribe(it)
    }

    private fun sendManualPopupCheckCreditBalanceEvent(
        entryPointSource: HelloFriendsScreen.EntryPointSource,
        screen: AnalyticsScreen
    ): Observable<ManualCreditPopupEvent.Internal> = Observable.fromCompletable {
        trackingHelper.sendManualPopupCheckCreditBalanceEvent(entryPointSource, screen)
        Completable.complete().subscribe(it)
    }

    private fun sendManualPopupTryAgainEvent(
        entryPointSource: HelloFriendsScreen.EntryPointSource,
        screen: AnalyticsScreen
    ): Observable<ManualCreditPopupEvent.Internal> = Observable.fromCompletable {
        trackingHelper.sendManualPopupTryAgainEvent(entryPointSource, screen)
        Completable.complete().subscribe(it)
    }

    /**
     * Maps each UI result state to exactly one analytics screen. Because this is an exhaustive
     * when over UiCreditResult, a new result state must be given a screen here before the code
     * compiles. Loading maps to LoadingScreen, so actions taken while redemption is still pending
     * are tracked against that screen.
     */
    private fun getDomainResult(uiCreditResult: UiCreditResult) = when (uiCreditResult) {
        is UiCreditResult.Claimed -> AnalyticsScreen.ClaimedScreen
        is UiCreditResult.AlreadyClaimed -> AnalyticsScreen.AlreadyClaimedScreen
        is UiCreditResult.Failure -> AnalyticsScreen.FailureScreen
        is UiCreditResult.Loading -> AnalyticsScreen.LoadingScreen
    }

}
