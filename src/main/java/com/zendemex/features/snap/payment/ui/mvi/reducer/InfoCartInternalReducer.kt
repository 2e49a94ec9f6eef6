/*
 * Handles internal info-cart events through the same three functions the parent reducer passes in,
 * and holds no state of its own.
 */
package com.zendemex.features.snap.payment.ui.mvi.reducer

import com.zendemex.features.snap.payment.navigation.SnapDestinations
import com.zendemex.features.snap.payment.ui.mvi.model.SnapCommand
import com.zendemex.features.snap.payment.ui.mvi.model.SnapEvent
import com.zendemex.features.snap.payment.ui.mvi.model.State
import com.zendemex.support.tea.dslreducer.OperationsBuilder

class InfoCartInternalReducer {

    fun reduce(
        event: SnapEvent.Internal.InfoCart,
        currentState: () -> State,
        state: (State.() -> State) -> Unit,
        commands: (OperationsBuilder<SnapCommand>.() -> Unit) -> Unit
    ) {
        when (event) {
            is SnapEvent.Internal.InfoCart.Launch -> {
                state {
                    // Launch stores the event's UI model and moves the destination to the info
                    // cart screen, keeping all other state fields.
                    currentState().copy(
                        uiModel = event.uiModel,
                        destination = SnapDestinations.infoCart
                    )
                }
            }
            is SnapEvent.Internal.InfoCart.BuiltInfoCart -> {
                // BuiltInfoCart leaves the state alone and only emits BuildInfoCart.
                commands { +SnapCommand.BuildInfoCart }
            }
        }
    }
}
