/*
 * Reduces freebie invite history events. A resend sets a Progress call to action through
 * InviteHistoryReducerHelper, then queues a resend command and analytics. Show-claimed replaces
 * the history with the helper's claimed-invites version and logs it. An action click is forwarded
 * as a command carrying the whole current content and the expanded flag. In each branch that does
 * both, the state update is submitted before the commands.
 */
package com.zendemex.features.hellofriends.ui.reducer.ui

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.InviteHistoryItemCtaUiModel
import com.zendemex.features.hellofriends.ui.model.event.ui.FreebieHistory
import com.zendemex.features.hellofriends.ui.reducer.HelloFriendsReducerStrategy
import com.zendemex.support.tea.dslreducer.OperationsBuilder
import javax.inject.Inject

class HelloFriendsFreebieHistoryUiReducer @Inject constructor() : HelloFriendsReducerStrategy<FreebieHistory, HelloFriendsState, HelloFriendsCommand> {
    override fun reduce(
        event: FreebieHistory,
        currentState: () -> HelloFriendsState,
        state: (HelloFriendsState.() -> HelloFriendsState) -> Unit,
        commands: (OperationsBuilder<HelloFriendsCommand>.() -> Unit) -> Unit
    ) {
        when (event) {
            is FreebieHistory.OnActionClicked -> {
                // The command carries the entire current content, not just the freebie history,
                // together with event.isExpanded; this branch leaves the state unchanged.
                commands {
                    +HelloFriendsCommand.FreebieHistoryActionClicked(
                        content = currentState().uiModel.content,
                        isExpanded = event.isExpanded
                    )
                }
            }

            is FreebieHistory.OnResendInvite -> {
                // The helper receives event.id, the current freebieHistory and Progress, and its
                // result replaces freebieHistory while every other part of the content is kept.
                state {
                    copy(
                        uiModel = uiModel.copy(
                            content = uiModel.content.copy(
                                freebieHistory = InviteHistoryReducerHelper.getUpdatedInviteHistory(
                                    event.id,
                                    uiModel.content.freebieHistory,
                                    InviteHistoryItemCtaUiModel.Progress
                                )
                            )
                        )
                    )
                }

                commands {
                    // currentState() is read after the state update was submitted;
                    // resendFreebieInvite uses only its entryPointSource.
                    resendFreebieInvite(event, currentState())
                }
            }

            is FreebieHistory.OnShowClaimed -> {
                state {
                    copy(
                        uiModel = uiModel.copy(
                            content = uiModel.content.copy(
                                freebieHistory = InviteHistoryReducerHelper.getInviteHistoryWithClaimedInvites(uiModel.content.freebieHistory)
                            )
                        )
                    )
                }

                // Logged after the history update, with the entry point taken from the current
                // state.
                commands {
                    +HelloFriendsCommand.Analytics.Freebie.HistoryShowClaimed(currentState().entryPointSource)
                }
            }
        }
    }

    /**
     * Written as a builder extension so both unary-plus calls add to the same command list in
     * order: the resend command first, then its analytics. The id and email come from the event,
     * not from state.
     */
    private fun OperationsBuilder<HelloFriendsCommand>.resendFreebieInvite(event: FreebieHistory.OnResendInvite, state: HelloFriendsState) {
        +HelloFriendsCommand.ResendFreebieInvite(
            id = event.id,
            email = event.email
        )

        +HelloFriendsCommand.Analytics.Freebie.ResendFreebieInvite(state.entryPointSource)
    }
}
