/*
 * Reducer strategy for Internal.Ignored events whose reduce body is empty: it calls neither the
 * state nor the commands callback, so dispatching an ignored event leaves the state as it was and
 * queues nothing.
 */
package com.zendemex.features.hellofriends.ui.reducer.internal

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.features.hellofriends.ui.reducer.HelloFriendsReducerStrategy
import com.zendemex.support.tea.dslreducer.OperationsBuilder
import javax.inject.Inject

/**
 * Takes no dependencies, so it can be injected wherever the internal reducer factory needs a
 * strategy for Internal.Ignored.
 */
class HelloFriendsIgnoredInternalReducer @Inject constructor() : HelloFriendsReducerStrategy<Internal.Ignored, HelloFriendsState, HelloFriendsCommand> {
    override fun reduce(
        event: Internal.Ignored,
        currentState: () -> HelloFriendsState,
        state: (HelloFriendsState.() -> HelloFriendsState) -> Unit,
        commands: (OperationsBuilder<HelloFriendsCommand>.() -> Unit) -> Unit
    ) {
        // Ignored events change neither the state nor emit commands.
    }
}
