/*
 * Maps the two share card events to commands without changing state. The track click builds
 * analytics from the entry point and the card's challenge. The action click builds a card action
 * carrying the card's sharingOptions and the entry point.
 */
package com.zendemex.features.hellofriends.ui.reducer.ui

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.event.ui.HelloShareCard
import com.zendemex.features.hellofriends.ui.reducer.HelloFriendsReducerStrategy
import com.zendemex.support.tea.dslreducer.OperationsBuilder
import javax.inject.Inject

class HelloFriendsHelloShareCardUiReducer @Inject constructor() : HelloFriendsReducerStrategy<HelloShareCard, HelloFriendsState, HelloFriendsCommand> {
    override fun reduce(
        event: HelloShareCard,
        currentState: () -> HelloFriendsState,
        state: (HelloFriendsState.() -> HelloFriendsState) -> Unit,
        commands: (OperationsBuilder<HelloFriendsCommand>.() -> Unit) -> Unit
    ) {
        when (event) {
            HelloShareCard.OnClickTrack -> {
                // currentState() is called twice here, and both values come from the state as it
                // stands when this block runs.
                commands {
                    +HelloFriendsCommand.Analytics.HelloShare.CardClicked(
                        entryPointSource = currentState().entryPointSource,
                        challenge = currentState().uiModel.content.helloShareCard.challenge
                    )
                }
            }

            HelloShareCard.OnClickAction -> {
                // The command's uiModel parameter receives only sharingOptions, not the whole
                // share card model.
                commands {
                    +HelloFriendsCommand.HelloFriendsCardAction.HelloShareClick(
                        uiModel = currentState().uiModel.content.helloShareCard.sharingOptions,
                        entryPointSource = currentState().entryPointSource
                    )
                }
            }
        }
    }
}
