/*
 * Maps internal authorization events onto the screen state and commands. It works only through the
 * read-state, update-state and emit-command functions the parent reducer passes in, so it keeps no
 * state of its own.
 */
package com.zendemex.features.snap.payment.ui.mvi.reducer

import com.zendemex.features.snap.payment.navigation.SnapDestinations
import com.zendemex.features.snap.payment.ui.mvi.model.SnapCommand
import com.zendemex.features.snap.payment.ui.mvi.model.SnapEvent
import com.zendemex.features.snap.payment.ui.mvi.model.State
import com.zendemex.support.tea.dslreducer.OperationsBuilder

class AuthorizationInternalReducer {

    fun reduce(
        event: SnapEvent.Internal.Authorization,
        currentState: () -> State,
        state: (State.() -> State) -> Unit,
        commands: (OperationsBuilder<SnapCommand>.() -> Unit) -> Unit
    ) {
        when (event) {
            is SnapEvent.Internal.Authorization.ConfigBuilt -> {
                state {
                    // Copies the current state so only the config and the destination change, and
                    // every other field carries over.
                    currentState().copy(
                        processOutConfig = event.processOutConfig,
                        destination = SnapDestinations.authorization
                    )
                }
            }
            SnapEvent.Internal.Authorization.Launch -> {
                // Launch changes no state; it only emits the command that starts authorization.
                commands { +SnapCommand.LaunchAuthorization }
            }
            SnapEvent.Internal.Authorization.Failed -> {
                // Nothing to do on failure
            }
        }
    }
}
