/*
 * Maps beta program screen events to state changes and commands. UI events request the initial
 * load, update the status with a matching opt-in or opt-out tracking event, and store the join
 * button's navigate flag. The data-loaded internal event stores the UI model and tracks when the
 * program is full.
 */
package com.zendemex.features.betaprogram.ui

import com.zendemex.features.betaprogram.ui.analytics.event.BetaPageTrackingEvent
import com.zendemex.features.betaprogram.ui.model.BetaProgramCommand
import com.zendemex.features.betaprogram.ui.model.BetaProgramEvent
import com.zendemex.features.betaprogram.ui.model.BetaProgramEvent.Internal
import com.zendemex.features.betaprogram.ui.model.BetaProgramEvent.Ui
import com.zendemex.features.betaprogram.ui.model.BetaProgramState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

class BetaProgramReducer : ScreenDslReducer<BetaProgramEvent, Ui, Internal, BetaProgramState, BetaProgramCommand>(
    uiEventClass = Ui::class,
    internalEventClass = Internal::class,
) {
    override fun Result.ui(event: Ui) {
        when (event) {
            is Ui.Init -> {
                // Init only requests data; this reducer leaves the state unchanged until
                // OnDataLoaded arrives with the result.
                commands { +BetaProgramCommand.LoadInitialData }
            }

            is Ui.UpdateBetaProgramStatus -> {
                commands {
                    +BetaProgramCommand.UpdateBetaProgramStatus(event.isBetaUser)

                    // The tracking event mirrors the requested flag: for example, isBetaUser =
                    // true emits UpdateBetaProgramStatus(true) followed by
                    // SendTrackingEvent(OPT_IN).
                    val trackingEvent =
                        if (event.isBetaUser) BetaPageTrackingEvent.OPT_IN else BetaPageTrackingEvent.OPT_OUT
                    +BetaProgramCommand.SendTrackingEvent(trackingEvent)
                }
            }

            is Ui.JoinBetaProgramClicked -> {
                state {
                    // The navigate flag is stored exactly as given, so a click carrying false also
                    // writes false into state.
                    copy(navigate = event.navigate)
                }

                commands {
                    if (event.navigate) {
                        +BetaProgramCommand.SendTrackingEvent(BetaPageTrackingEvent.DOWNLOAD_CLICKED)
                    }
                }
            }
        }
    }

    override fun Result.internal(event: Internal) {
        when (event) {
            is Internal.OnDataLoaded -> {
                state { copy(uiModel = event.uiModel) }

                commands {
                    // PROGRAM_FULL is sent on each load whose toggle model is closed, so a
                    // repeated load tracks it again.
                    if (event.uiModel.toggleUiModel.isClosed) {
                        +BetaProgramCommand.SendTrackingEvent(BetaPageTrackingEvent.PROGRAM_FULL)
                    }
                }
            }

            is Internal.NoOp -> Unit
        }
    }
}
