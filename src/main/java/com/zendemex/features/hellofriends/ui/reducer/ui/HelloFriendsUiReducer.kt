/*
 * Routes every Ui event to a reducer that the factory chooses for that event. It forwards the same
 * four callbacks unchanged, so the chosen reducer does all the state and command work.
 */
package com.zendemex.features.hellofriends.ui.reducer.ui

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.event.ui.Ui
import com.zendemex.features.hellofriends.ui.reducer.HelloFriendsReducerStrategy
import com.zendemex.support.tea.dslreducer.OperationsBuilder
import javax.inject.Inject

class HelloFriendsUiReducer @Inject constructor(
    private val factory: HelloFriendsUiReducerFactory,
) : HelloFriendsReducerStrategy<Ui, HelloFriendsState, HelloFriendsCommand> {
    /**
     * Returns whatever the delegate's reduce returns, and does no work before or after delegating.
     */
    override fun reduce(
        event: Ui,
        currentState: () -> HelloFriendsState,
        state: (HelloFriendsState.() -> HelloFriendsState) -> Unit,
        commands: (OperationsBuilder<HelloFriendsCommand>.() -> Unit) -> Unit,
    ) = factory.createReducer(event).reduce(event, currentState, state, commands)
}
