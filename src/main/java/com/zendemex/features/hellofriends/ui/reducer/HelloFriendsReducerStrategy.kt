/*
 * Sets the contract for Hello Friends reducer strategies: one event goes in, and state changes and
 * commands go out through the supplied callbacks.
 */
package com.zendemex.features.hellofriends.ui.reducer

import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.support.tea.dslreducer.OperationsBuilder

interface HelloFriendsReducerStrategy<Event, State, Command> {

    /**
     * Nothing is returned; a strategy changes state by passing an update lambda to state, and
     * issues commands by passing a builder block to commands.
     */
    fun reduce(
        event: Event,
        currentState: () -> HelloFriendsState,
        state: (State.() -> State) -> Unit,
        commands: (OperationsBuilder<Command>.() -> Unit) -> Unit)
}
