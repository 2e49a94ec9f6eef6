/*
 * Turns the store's commands into Internal events. LoadInitialData reads the revamp flag and maps
 * it to one InitialDataLoaded carrying the chosen mode. ScreenDisplayed sends a screen-open event
 * and completes without emitting anything.
 */
package com.zendemex.features.legacy.ui.flows.main.guesthome.ui.middleware

import com.zendemex.domain.guesthome.usecase.IsGuestHomeRevampEnabledUseCase
import com.zendemex.features.legacy.ui.flows.main.guesthome.ui.model.GuestHomeCommand
import com.zendemex.features.legacy.ui.flows.main.guesthome.ui.model.GuestHomeEvent
import com.zendemex.features.legacy.ui.flows.main.guesthome.ui.model.GuestHomeScreenMode
import com.zendemex.features.legacy.ui.flows.main.guesthome.ui.model.GuestHomeScreenModel
import com.zendemex.support.tea.MiddlewareDelegate
import com.zendemex.tracking.ScreenNameTracker
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Loads what the guest home tab shows (the landing page with the guest home revamp on, the shop
 * landing page otherwise) and tracks it being displayed.
 */
class GuestHomeMiddlewareDelegate @Inject constructor(
    private val isGuestHomeRevampEnabledUseCase: IsGuestHomeRevampEnabledUseCase,
    private val screenNameTracker: ScreenNameTracker,
) : MiddlewareDelegate<GuestHomeCommand, GuestHomeEvent.Internal> {

    override fun processCommands(command: GuestHomeCommand): Observable<GuestHomeEvent.Internal> = when (command) {
        // The explicit type on map widens the event to Internal, so this branch matches the
        // function's return type. Revamp on gives LANDING_PAGE; revamp off gives SHOP_LANDING.
        GuestHomeCommand.LoadInitialData ->
            isGuestHomeRevampEnabledUseCase.get(Unit)
                .map<GuestHomeEvent.Internal> { isRevampEnabled ->
                    val mode = if (isRevampEnabled) GuestHomeScreenMode.LANDING_PAGE else GuestHomeScreenMode.SHOP_LANDING
                    GuestHomeEvent.Internal.InitialDataLoaded(GuestHomeScreenModel(mode))
                }
                .toObservable()

        is GuestHomeCommand.Analytics.ScreenDisplayed ->
            Observable.fromAction {
                // fromAction runs the tracking call on subscription and emits no event. For
                // example, SHOP_LANDING sends "Guest Home" with screen_mode "shop_landing".
                screenNameTracker.sendOpenScreenEvent(SCREEN_NAME, mapOf("screen_mode" to command.screenMode.trackingName))
            }
    }

    private companion object {
        const val SCREEN_NAME = "Guest Home"
    }
}
