/*
 * Turns the error steps' UI and internal events into state changes and commands. Both init events
 * issue the same LoadScreen command and differ only in its flag. Button presses either set
 * one-shot flags or ask the middleware to open the chat. The middleware's internal results then
 * fill in the texts or the web page, or send the screen to the offline step.
 */
package com.zendemex.features.impossibletomiss.errorflow.ui

import com.zendemex.features.impossibletomiss.errorflow.ui.model.ErrorFlowScreenCommand
import com.zendemex.features.impossibletomiss.errorflow.ui.model.ErrorFlowScreenEvent
import com.zendemex.features.impossibletomiss.errorflow.ui.model.ErrorFlowScreenState
import com.zendemex.features.impossibletomiss.errorflow.ui.navigation.AgentsOfflineScreenDestination
import com.zendemex.support.tea.dslreducer.ScreenDslReducer
import javax.inject.Inject

/** The "no agent available" and "may not report the ingredients" steps. */
class ErrorFlowScreenReducer @Inject constructor() :
    ScreenDslReducer<ErrorFlowScreenEvent, ErrorFlowScreenEvent.Ui, ErrorFlowScreenEvent.Internal, ErrorFlowScreenState, ErrorFlowScreenCommand>(
        uiEventClass = ErrorFlowScreenEvent.Ui::class,
        internalEventClass = ErrorFlowScreenEvent.Internal::class
    ) {

    override fun Result.ui(event: ErrorFlowScreenEvent.Ui) {
        when (event) {
            is ErrorFlowScreenEvent.Ui.InitAgentsOfflineScreen ->
                commands { +ErrorFlowScreenCommand.LoadScreen(false, event.subscriptionId, event.weekId) }
            is ErrorFlowScreenEvent.Ui.InitCertEligibilityFailedScreen ->
                commands { +ErrorFlowScreenCommand.LoadScreen(true, event.subscriptionId, event.weekId) }
            // Taps only set flags to true, and nothing in this reducer clears them, so each flag
            // records that the action happened at least once.
            ErrorFlowScreenEvent.Ui.GotItButtonClicked -> state { copy(isGotItButtonClicked = true) }
            ErrorFlowScreenEvent.Ui.ChatWithAgentClicked -> commands { +ErrorFlowScreenCommand.OpenChat }
            ErrorFlowScreenEvent.Ui.BackClicked -> state { copy(isBackPressed = true) }
            ErrorFlowScreenEvent.Ui.DismissClicked -> state { copy(isDismissClicked = true) }
            // Setting destination back to null lets a later AgentsOffline event set it again as a
            // real change of state.
            ErrorFlowScreenEvent.Ui.ClearDestination -> state { copy(destination = null) }
        }
    }

    override fun Result.internal(event: ErrorFlowScreenEvent.Internal) {
        when (event) {
            is ErrorFlowScreenEvent.Internal.DataLoaded -> state { copy(screenUiModel = event.uiModel) }
            is ErrorFlowScreenEvent.Internal.WebpageLoaded -> state { copy(webPageUiModel = event.webPageUiModel) }
            // This event arrives when OpenChat finds no page configured, so the chat is replaced
            // by the offline step.
            ErrorFlowScreenEvent.Internal.AgentsOffline -> state { copy(destination = AgentsOfflineScreenDestination) }
        }
    }
}
