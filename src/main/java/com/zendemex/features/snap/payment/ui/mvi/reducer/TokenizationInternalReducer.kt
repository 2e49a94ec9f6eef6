/*
 * Maps internal tokenization events onto the screen state and commands. It works only through the
 * parent reducer's read-state, update-state and emit-command functions, and keeps no state itself.
 */
package com.zendemex.features.snap.payment.ui.mvi.reducer

import com.zendemex.features.snap.payment.navigation.SnapDestinations
import com.zendemex.features.snap.payment.ui.mvi.model.SnapCommand
import com.zendemex.features.snap.payment.ui.mvi.model.SnapEvent
import com.zendemex.features.snap.payment.ui.mvi.model.State
import com.zendemex.support.tea.dslreducer.OperationsBuilder

class TokenizationInternalReducer {

    fun reduce(
        event: SnapEvent.Internal.Tokenization,
        currentState: () -> State,
        state: (State.() -> State) -> Unit,
        commands: (OperationsBuilder<SnapCommand>.() -> Unit) -> Unit
    ) {
        when (event) {
            is SnapEvent.Internal.Tokenization.ConfigBuilt -> {
                state {
                    // Keeps every other state field, stores the built config and moves the
                    // destination to tokenization.
                    currentState().copy(
                        processOutConfig = event.processOutConfig,
                        destination = SnapDestinations.tokenization
                    )
                }
            }

            SnapEvent.Internal.Tokenization.Launch -> {
                // Launch changes no state; it only emits the command that starts tokenization.
                commands { +SnapCommand.LaunchTokenization }
            }

            SnapEvent.Internal.Tokenization.Failed -> {
                // Nothing to do on failure
            }
        }
    }
}
