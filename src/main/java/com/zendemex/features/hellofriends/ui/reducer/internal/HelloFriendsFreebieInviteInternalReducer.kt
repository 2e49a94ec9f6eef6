/*
 * Handles a FreebieInvite event by replacing the freebie invite history held inside the nested UI
 * model content. The new history comes from InviteHistoryReducerHelper, given the event's id, the
 * previous freebie history and the event's cta, and the rest of the state is kept as it was.
 */
package com.zendemex.features.hellofriends.ui.reducer.internal

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.event.internal.FreebieInvite
import com.zendemex.features.hellofriends.ui.reducer.HelloFriendsReducerStrategy
import com.zendemex.features.hellofriends.ui.reducer.ui.InviteHistoryReducerHelper
import com.zendemex.support.tea.dslreducer.OperationsBuilder
import javax.inject.Inject

class HelloFriendsFreebieInviteInternalReducer @Inject constructor() : HelloFriendsReducerStrategy<FreebieInvite, HelloFriendsState, HelloFriendsCommand> {

    override fun reduce(
        event: FreebieInvite,
        currentState: () -> HelloFriendsState,
        state: (HelloFriendsState.() -> HelloFriendsState) -> Unit,
        commands: (OperationsBuilder<HelloFriendsCommand>.() -> Unit) -> Unit
    ) {
        // The receiver of this lambda is whichever state the state callback supplies when it
        // applies the update.
        state {
            val oldState = this
            // Copying at each level (state, uiModel, content) keeps every sibling field unchanged,
            // so freebieHistory is the only value that differs in the result.
            oldState.copy(
                uiModel = oldState.uiModel.copy(
                    content = oldState.uiModel.content.copy(
                        freebieHistory = InviteHistoryReducerHelper.getUpdatedInviteHistory(
                            event.id,
                            oldState.uiModel.content.freebieHistory,
                            event.cta
                        )
                    )
                )
            )
        }
    }
}
