/*
 * Entry point for every Internal event. It asks HelloFriendsInternalReducerFactory for the
 * strategy that matches the event's subtype and passes the same event and the same three callbacks
 * straight to it, so the chosen sub-reducer reads state, updates it and queues commands directly.
 */
package com.zendemex.features.hellofriends.ui.reducer.internal

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.features.hellofriends.ui.reducer.HelloFriendsReducerStrategy
import com.zendemex.support.tea.dslreducer.OperationsBuilder
import javax.inject.Inject

class HelloFriendsInternalReducer @Inject constructor(
    private val factory: HelloFriendsInternalReducerFactory
) : HelloFriendsReducerStrategy<Internal, HelloFriendsState, HelloFriendsCommand> {
    override fun reduce(
        event: Internal,
        currentState: () -> HelloFriendsState,
        state: (HelloFriendsState.() -> HelloFriendsState) -> Unit,
        commands: (OperationsBuilder<HelloFriendsCommand>.() -> Unit) -> Unit
    ) {
        // The strategy is looked up again on every call and nothing is cached; this class adds no
        // state changes or commands of its own.
        factory.createReducer(event).reduce(event, currentState, state, commands)
    }
}
