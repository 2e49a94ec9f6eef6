/*
 * Reduces guest home events into state changes and commands. UI events start or repeat the initial
 * load, and internal events store the loaded screen model. Every load sets isLoading and emits
 * LoadInitialData. The matching InitialDataLoaded event clears the flag, stores the model and
 * reports a screen-displayed analytics event.
 */
package com.zendemex.features.legacy.ui.flows.main.guesthome.ui

import com.zendemex.features.legacy.ui.flows.main.guesthome.ui.model.GuestHomeCommand as Command
import com.zendemex.features.legacy.ui.flows.main.guesthome.ui.model.GuestHomeEvent as Event
import com.zendemex.features.legacy.ui.flows.main.guesthome.ui.model.GuestHomeState as State
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

class GuestHomeReducer :
    ScreenDslReducer<Event, Event.Ui, Event.Internal, State, Command>(Event.Ui::class, Event.Internal::class) {

    override fun Result.ui(event: Event.Ui) {
        when (event) {
            Event.Ui.Init -> {
                loadInitialData()
            }

            is Event.Ui.SetRequiredRefreshScreen -> {
                state {
                    copy(refreshScreen = event.refreshScreen)
                }
            }

            Event.Ui.CheckRequiredRefreshScreen -> {
                // Neither loading nor InitialDataLoaded resets refreshScreen, so while it stays
                // true every check reloads again, until SetRequiredRefreshScreen sets it to false.
                if (state.refreshScreen) {
                    loadInitialData()
                }
            }
        }
    }

    private fun Result.loadInitialData() {
        state { copy(isLoading = true) }
        commands {
            +Command.LoadInitialData
        }
    }

    override fun Result.internal(event: Event.Internal) {
        when (event) {
            is Event.Internal.InitialDataLoaded -> {
                state {
                    copy(
                        isLoading = false,
                        screenModel = event.screenModel
                    )
                }
                // Comes after the state update, so the screen mode reported is read from state
                // holding the newly loaded model.
                commands {
                    +Command.Analytics.ScreenDisplayed(state.screenModel.screenMode)
                }
            }

            // Ignored changes no state and emits no command.
            Event.Internal.Ignored -> Unit
        }
    }
}
