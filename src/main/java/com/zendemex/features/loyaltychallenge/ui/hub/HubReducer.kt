/*
 * Turns hub screen events into state changes and commands. UI events start data loading, log
 * analytics and set visibility flags, while internal events bring command results back into state:
 * loaded data, reward activation outcomes and market navigation. One-shot fields follow a
 * set-then-reset pattern, where an internal event sets a value and a later UI event returns it to
 * its inert value once the screen has shown it.
 */
package com.zendemex.features.loyaltychallenge.ui.hub

import com.zendemex.features.loyaltychallenge.ui.hub.model.HubCommand
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubEvent
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubState
import com.zendemex.features.loyaltychallenge.ui.hub.model.MarketNavigation
import com.zendemex.features.loyaltychallenge.ui.hub.model.RewardActivatedConfirmationScreen
import com.zendemex.features.loyaltychallenge.ui.rewardactivationerror.model.RewardActivationErrorDialogUiModel
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

class HubReducer : ScreenDslReducer<HubEvent, HubEvent.Ui, HubEvent.Internal, HubState, HubCommand>(
    HubEvent.Ui::class,
    HubEvent.Internal::class
) {

    override fun Result.ui(event: HubEvent.Ui) {
        when (event) {
            // Init and the error retry share one path, so each retry reloads all data and logs
            // another screen open.
            HubEvent.Ui.Init,
            HubEvent.Ui.OnErrorRetryCtaClick -> commands {
                +HubCommand.LoadInitialData
                +HubCommand.Analytics.LogScreenOpen
            }

            HubEvent.Ui.OnProgressCtaClick -> {
                commands { +HubCommand.Analytics.LogProgressCtaClick }
                // This flag stays true until OnNavigationComplete clears it.
                state { copy(isProgressVisible = true) }
            }

            is HubEvent.Ui.OnRewardCardCtaClick -> commands {
                +HubCommand.Analytics.LogRewardCardCtaClick(event.cardIndex)
                +HubCommand.HandleRewardCardCtaClick(event.cardIndex)
            }

            // Resets the Show value set by RewardActivated, so a later state does not carry the
            // confirmation again.
            HubEvent.Ui.OnRewardActivatedConfirmationScreenShow -> state {
                copy(rewardActivatedConfirmationScreen = RewardActivatedConfirmationScreen.DoNothing)
            }

            // Pairs with RewardActivationFailed in the same way, clearing the dialog once it has
            // been shown.
            HubEvent.Ui.OnRewardActivationErrorShow -> state {
                copy(rewardActivationErrorDialogUiModel = RewardActivationErrorDialogUiModel.NotPresent)
            }

            HubEvent.Ui.OnLearnMoreHeaderClick -> commands {
                +HubCommand.Analytics.LogLearnMoreExpandCollapseButtonClick
            }

            HubEvent.Ui.OnShortcutClick -> state {
                copy(isShortcutVisible = true)
            }

            // A single event clears the navigation target and both the shortcut and progress
            // flags.
            HubEvent.Ui.OnNavigationComplete -> state {
                copy(
                    marketNavigation = MarketNavigation.DoNothing,
                    isShortcutVisible = false,
                    isProgressVisible = false
                )
            }
        }
    }

    override fun Result.internal(event: HubEvent.Internal) {
        when (event) {
            is HubEvent.Internal.InitialDataLoaded -> {
                // This runs on every successful load, including loads started by a retry.
                commands { +HubCommand.CompleteOnboardingTask }
                state { copy(uiModel = event.uiModel) }
            }

            is HubEvent.Internal.RewardActivated -> state {
                copy(rewardActivatedConfirmationScreen = RewardActivatedConfirmationScreen.Show(event.rewardId))
            }

            is HubEvent.Internal.RewardActivationFailed -> {
                commands {
                    // NotPresent logs nothing, and each Present variant logs its own analytics
                    // event with the reward id.
                    when (event.uiErrorModel) {
                        RewardActivationErrorDialogUiModel.NotPresent -> Unit
                        is RewardActivationErrorDialogUiModel.Present.Generic ->
                            +HubCommand.Analytics.LogRewardActivationGenericError(event.rewardId)

                        is RewardActivationErrorDialogUiModel.Present.VoucherConflict ->
                            +HubCommand.Analytics.LogRewardActivationVoucherConflict(event.rewardId)
                    }
                }
                // The model is stored even when it is NotPresent, which leaves no dialog in state.
                state { copy(rewardActivationErrorDialogUiModel = event.uiErrorModel) }
            }

            is HubEvent.Internal.NavigateToMarket -> state {
                copy(marketNavigation = event.marketNavigation)
            }
        }
    }
}
