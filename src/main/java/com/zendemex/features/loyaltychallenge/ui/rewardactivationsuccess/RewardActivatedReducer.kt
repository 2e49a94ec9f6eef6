/*
 * Maps dialog events to state changes and commands. Init stores the reward id and requests the
 * initial data, and a confirm click issues CTA handling and analytics commands for that stored id.
 * Internal events copy the loaded UI model or the chosen market navigation into state, which the
 * fragment then renders or acts on.
 */
package com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess

import com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.model.RewardActivatedCommand
import com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.model.RewardActivatedEvent
import com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.model.RewardActivatedState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

class RewardActivatedReducer :
    ScreenDslReducer<RewardActivatedEvent, RewardActivatedEvent.Ui, RewardActivatedEvent.Internal, RewardActivatedState, RewardActivatedCommand>(
        RewardActivatedEvent.Ui::class,
        RewardActivatedEvent.Internal::class
    ) {

    override fun Result.ui(event: RewardActivatedEvent.Ui) {
        when (event) {
            is RewardActivatedEvent.Ui.Init -> {
                state { copy(id = event.rewardId) }
                commands {
                    +RewardActivatedCommand.LoadInitialData(event.rewardId)
                }
            }
            // Both commands use the id stored by Init, not a value carried by the click event.
            RewardActivatedEvent.Ui.ConfirmButtonClick -> commands {
                +RewardActivatedCommand.HandleCtaClick(state.id)
                +RewardActivatedCommand.Analytics.LogRewardCardCtaClick(state.id)
            }
        }
    }

    override fun Result.internal(event: RewardActivatedEvent.Internal) {
        when (event) {
            is RewardActivatedEvent.Internal.InitialDataLoaded -> state {
                copy(
                    uiModel = event.uiModel
                )
            }
            is RewardActivatedEvent.Internal.NavigateToMarket -> state { copy(marketNavigation = event.marketNavigation) }
        }
    }
}
