/*
 * Handles home-screen events for the hello friends feature. Each event either updates
 * HelloFriendsState through the state callback or emits load and analytics commands through the
 * commands callback, and some do both. Several branches null out a launch-data field or reset
 * forceExpandSection once the UI reports that a popup, an invite method launch or a forced expand
 * has been handled. When challenge completed actions are updated, the challenge id and state are
 * read from the current hello share card and passed along with the event's actions.
 */
package com.zendemex.features.hellofriends.ui.reducer.ui

import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.event.ui.Home
import com.zendemex.features.hellofriends.ui.reducer.HelloFriendsReducerStrategy
import com.zendemex.support.tea.dslreducer.OperationsBuilder
import javax.inject.Inject

internal class HelloFriendsHomeUiReducer @Inject constructor() : HelloFriendsReducerStrategy<Home, HelloFriendsState, HelloFriendsCommand> {
    /**
     * Casts the untyped event to Home and delegates to the typed reduce; any other event type
     * throws ClassCastException.
     */
    @JvmName("reduceAny")
    fun reduce(
        event: Any,
        currentState: () -> HelloFriendsState,
        state: (HelloFriendsState.() -> HelloFriendsState) -> Unit,
        commands: (OperationsBuilder<HelloFriendsCommand>.() -> Unit) -> Unit
    ) = reduce(event as Home, currentState, state, commands)

    override fun reduce(
        event: Home,
        currentState: () -> HelloFriendsState,
        state: (HelloFriendsState.() -> HelloFriendsState) -> Unit,
        commands: (OperationsBuilder<HelloFriendsCommand>.() -> Unit) -> Unit
    ) = when (event) {
        is Home.Init -> {
            // Stores the entry point before requesting the initial load, so later analytics
            // branches can read it from state.
            state {
                copy(entryPointSource = event.entryPointSource)
            }
            commands {
                +HelloFriendsCommand.LoadInitialData
            }
        }

        is Home.ReloadComponents -> {
            // A null hasProgress keeps the existing flag: with event.hasProgress = null and a
            // current value of true, the copy keeps true, while an explicit false replaces it.
            state {
                copy(
                    entryPointSource = event.entryPointSource,
                    rewardUUID = event.rewardUUID,
                    uiModel = uiModel.copy(
                        hasProgress = event.hasProgress ?: currentState().uiModel.hasProgress
                    )
                )
            }
            // Passes shareDetails from currentState() along with event.isUpdate. The screen-opened
            // analytics is issued in a second commands block, after the load command.
            commands {
                +HelloFriendsCommand.LoadComponents(event.isUpdate, currentState().shareDetails)
            }

            commands {
                +HelloFriendsCommand.Analytics.Home.ScreenOpened(event.entryPointSource, event.isUpdate)
            }
        }

        Home.RetryCTAClicked -> {
            // Reads entryPointSource from state, because the event itself carries no data.
            commands { +HelloFriendsCommand.Analytics.Home.RetryCTAClicked(currentState().entryPointSource) }
        }

        is Home.ScrollTo -> {
            // Only scrollPosition changes; the rest of the ui model is kept.
            state {
                copy(uiModel = uiModel.copy(scrollPosition = event.scrollPosition))
            }
        }

        // Nulls rewardSchemePopupLaunchData once the UI reports that the popup was seen.
        Home.OnRewardPopUpSeen -> {
            state {
                copy(rewardSchemePopupLaunchData = null)
            }
        }

        // Nulls manualCreditPopupLaunchData once the UI reports that the popup was seen.
        Home.OnManualCreditPopupSeen -> {
            state {
                copy(manualCreditPopupLaunchData = null)
            }
        }

        is Home.UpdateChallengeCompletedActions ->
            commands {
                +HelloFriendsCommand.UpdateChallengeCompletedActions(
                    challengeId = currentState().uiModel.content.helloShareCard.challenge.challengeId,
                    challengeState = currentState().uiModel.content.helloShareCard.challenge.state,
                    completedActions = event.completedActions
                )
            }

        // Nulls inviteMethodLaunchData once the UI reports that the invite method was launched.
        Home.OnInviteMethodLaunched -> {
            state {
                copy(inviteMethodLaunchData = null)
            }
        }

        Home.OnFAQClicked -> {
            commands { +HelloFriendsCommand.Analytics.Home.FAQClicked(currentState().entryPointSource) }
        }

        // Sets forceExpandSection back to NONE once the UI has performed the expand, undoing the
        // value set by setForceExpand in the credit achievement reducer.
        Home.ForceExpandPerformed -> {
            state {
                copy(forceExpandSection = HelloFriendsState.Section.NONE)
            }
        }
    }.run { }
}
