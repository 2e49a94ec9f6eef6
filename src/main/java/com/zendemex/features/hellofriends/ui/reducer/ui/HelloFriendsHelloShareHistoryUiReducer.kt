/*
 * Turns events from the hello share invite-history section into state changes and commands. The
 * untyped entry point casts the event and hands it to the typed reduce, which picks a branch per
 * event type. State changes go through the state callback as copy lambdas applied to the receiver
 * state, and commands go through the commands callback as an OperationsBuilder block. For a resend
 * or for showing claimed invites, the state update is issued first and the commands block is built
 * after it, reading currentState() inside that block.
 */
package com.zendemex.features.hellofriends.ui.reducer.ui

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.InviteHistoryItemCtaUiModel
import com.zendemex.features.hellofriends.ui.model.event.ui.HelloShareHistory
import com.zendemex.features.hellofriends.ui.reducer.HelloFriendsReducerStrategy
import com.zendemex.support.tea.dslreducer.OperationsBuilder
import javax.inject.Inject

internal class HelloFriendsHelloShareHistoryUiReducer @Inject constructor() : HelloFriendsReducerStrategy<HelloShareHistory, HelloFriendsState, HelloFriendsCommand> {
    /**
     * Entry point for callers holding an untyped event; any event that is not a HelloShareHistory
     * throws ClassCastException at the cast. The JvmName keeps its JVM signature apart from the
     * erased bridge of the generic override below.
     */
    @JvmName("reduceAny")
    fun reduce(
        event: Any,
        currentState: () -> HelloFriendsState,
        state: (HelloFriendsState.() -> HelloFriendsState) -> Unit,
        commands: (OperationsBuilder<HelloFriendsCommand>.() -> Unit) -> Unit
    ) = reduce(event as HelloShareHistory, currentState, state, commands)

    /**
     * The when is used as an expression, so it must cover every HelloShareHistory subtype; a new
     * subtype fails compilation until it gets a branch. The trailing run {} makes the function
     * return Unit whatever the branches yield.
     */
    override fun reduce(
        event: HelloShareHistory,
        currentState: () -> HelloFriendsState,
        state: (HelloFriendsState.() -> HelloFriendsState) -> Unit,
        commands: (OperationsBuilder<HelloFriendsCommand>.() -> Unit) -> Unit
    ) = when (event) {
        is HelloShareHistory.OnActionClicked ->
            commands {
                +HelloFriendsCommand.HelloShareHistoryActionClicked(
                    currentState().uiModel.content,
                    event.isExpanded
                )
            }

        is HelloShareHistory.OnResendInvite -> {
            // Only the invite history is rebuilt, by the helper, with event.id and the Progress
            // cta; all other parts of the ui model are copied unchanged.
            state {
                copy(
                    uiModel = uiModel.copy(
                        content = uiModel.content.copy(
                            helloShareHistory = InviteHistoryReducerHelper.getUpdatedInviteHistory(
                                id = event.id,
                                inviteHistory = uiModel.content.helloShareHistory,
                                cta = InviteHistoryItemCtaUiModel.Progress
                            )
                        )
                    )
                )
            }
            // Uses the same event.id as the state update above, so the resend request targets the
            // item just given the Progress cta.
            commands { resendHelloShareInvite(this, event, currentState()) }
        }

        // OnShowClaimed carries no data, so it is matched by equality rather than by an is check.
        HelloShareHistory.OnShowClaimed -> {
            state {
                copy(
                    uiModel = uiModel.copy(
                        content = uiModel.content.copy(
                            helloShareHistory = InviteHistoryReducerHelper.getInviteHistoryWithClaimedInvites(
                                inviteHistory = uiModel.content.helloShareHistory
                            )
                        )
                    )
                )
            }
            // The analytics command reads entryPointSource from currentState() at the moment the
            // block runs.
            commands { +HelloFriendsCommand.Analytics.HelloShare.HistoryShowClaimed(currentState().entryPointSource) }
        }
    }.run { }

    /**
     * Adds two commands in a fixed order: first the resend request with the id and email, then the
     * resend analytics tagged with the state's entryPointSource.
     */
    private fun resendHelloShareInvite(
        operationsBuilder: OperationsBuilder<HelloFriendsCommand>,
        event: HelloShareHistory.OnResendInvite,
        state: HelloFriendsState
    ) = with(operationsBuilder) {
        +HelloFriendsCommand.ResendHelloShareInvite(id = event.id, email = event.email)
        +HelloFriendsCommand.Analytics.HelloShare.ResendInvite(state.entryPointSource)
    }
}
