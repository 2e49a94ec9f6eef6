/*
 * Turns the two freebie card events into commands without touching state. A track click yields an
 * analytics command and an action click yields a card action command, both tagged with the current
 * entryPointSource.
 */
package com.zendemex.features.hellofriends.ui.reducer.ui

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.event.ui.FreebieCard
import com.zendemex.features.hellofriends.ui.reducer.HelloFriendsReducerStrategy
import com.zendemex.support.tea.dslreducer.OperationsBuilder
import javax.inject.Inject

class HelloFriendsFreebieCardUiReducer @Inject constructor() : HelloFriendsReducerStrategy<FreebieCard, HelloFriendsState, HelloFriendsCommand> {
    override fun reduce(
        event: FreebieCard,
        currentState: () -> HelloFriendsState,
        state: (HelloFriendsState.() -> HelloFriendsState) -> Unit,
        commands: (OperationsBuilder<HelloFriendsCommand>.() -> Unit) -> Unit
    ) {
        when (event) {
            // Matched by value rather than by an is-check, so OnClickTrack is a single object with
            // no payload.
            FreebieCard.OnClickTrack -> {
                commands {
                    +HelloFriendsCommand.Analytics.Freebie.CardClicked(currentState().entryPointSource)
                }
            }

            // Tracking and acting arrive as separate events, so this branch queues only the card
            // action and no analytics.
            FreebieCard.OnClickAction -> {
                commands {
                    +HelloFriendsCommand.HelloFriendsCardAction.FreebieClick(currentState().entryPointSource)
                }
            }
        }
    }
}
