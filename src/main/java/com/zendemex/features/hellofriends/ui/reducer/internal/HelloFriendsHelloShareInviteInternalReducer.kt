/*
 * Handles a HelloShareInvite event by replacing the Hello Share invite history held inside the
 * nested UI model content. It builds the new history the same way as the freebie reducer, passing
 * the event's id, the previous helloShareHistory and the event's cta to
 * InviteHistoryReducerHelper. Only that one list changes.
 */
package com.zendemex.features.hellofriends.ui.reducer.internal

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.event.internal.HelloShareInvite
import com.zendemex.features.hellofriends.ui.reducer.HelloFriendsReducerStrategy
import com.zendemex.features.hellofriends.ui.reducer.ui.InviteHistoryReducerHelper
import com.zendemex.support.tea.dslreducer.OperationsBuilder
import javax.inject.Inject

class HelloFriendsHelloShareInviteInternalReducer @Inject constructor() : HelloFriendsReducerStrategy<HelloShareInvite, HelloFriendsState, HelloFriendsCommand> {

    override fun reduce(
        event: HelloShareInvite,
        currentState: () -> HelloFriendsState,
        state: (HelloFriendsState.() -> HelloFriendsState) -> Unit,
        commands: (OperationsBuilder<HelloFriendsCommand>.() -> Unit) -> Unit
    ) {
        // The update runs against whatever state the state callback hands to this lambda as its
        // receiver.
        state {
            val oldState = this
            // The nested copies of state, uiModel and content leave every other field as it was,
            // so helloShareHistory is the only value that changes.
            oldState.copy(
                uiModel = oldState.uiModel.copy(
                    content = oldState.uiModel.content.copy(
                        helloShareHistory = InviteHistoryReducerHelper.getUpdatedInviteHistory(
                            event.id,
                            oldState.uiModel.content.helloShareHistory,
                            event.cta
                        )
                    )
                )
            )
        }
    }
}
