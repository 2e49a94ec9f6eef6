/*
 * Events the hub handles. Ui events name user actions and screen moments, and Internal ones are
 * the results HubMiddlewareDelegate emits from its commands.
 */
package com.zendemex.features.loyaltychallenge.ui.hub.model

import com.zendemex.features.loyaltychallenge.ui.rewardactivationerror.model.RewardActivationErrorDialogUiModel

sealed interface HubEvent {

    sealed interface Ui : HubEvent {
        data object Init : Ui
        data object OnErrorRetryCtaClick : Ui
        data object OnProgressCtaClick : Ui
        /**
         * cardIndex is the card's place in the rewards section, the same index
         * HandleRewardCardCtaClick resolves against the enrollment's steps.
         */
        data class OnRewardCardCtaClick(val cardIndex: Int) : Ui
        data object OnRewardActivatedConfirmationScreenShow : Ui
        data object OnRewardActivationErrorShow : Ui
        data object OnLearnMoreHeaderClick : Ui
        data object OnShortcutClick : Ui
        data object OnNavigationComplete : Ui
    }

    sealed interface Internal : HubEvent {
        /**
         * Holds either the sections or the error model, since loadData emits this event on failure
         * too.
         */
        data class InitialDataLoaded(val uiModel: HubUiModel) : Internal
        data class RewardActivated(val rewardId: Long) : Internal
        /**
         * The dialog model has already been chosen by error kind; rewardId names the reward whose
         * activation failed.
         */
        data class RewardActivationFailed(
            val rewardId: Long,
            val uiErrorModel: RewardActivationErrorDialogUiModel,
        ) : Internal
        data class NavigateToMarket(val marketNavigation: MarketNavigation) : Internal
    }
}
