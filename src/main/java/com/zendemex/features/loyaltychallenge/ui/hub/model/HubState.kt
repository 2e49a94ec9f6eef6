package com.zendemex.features.loyaltychallenge.ui.hub.model

import com.zendemex.features.loyaltychallenge.ui.rewardactivationerror.model.RewardActivationErrorDialogUiModel

/**
 * The challenge hub: its sections and the one-shot navigations and dialogs the screen acts on and
 * then clears. The progress call to action leads to the menu, the shortcut to the referrals.
 */
data class HubState(
    val uiModel: HubUiModel,
    val isProgressVisible: Boolean,
    val isShortcutVisible: Boolean,
    val marketNavigation: MarketNavigation,
    val rewardActivationErrorDialogUiModel: RewardActivationErrorDialogUiModel,
    val rewardActivatedConfirmationScreen: RewardActivatedConfirmationScreen,
) {
    val navigateToMyMenu: Boolean get() = isProgressVisible

    val navigateToReferrals: Boolean get() = isShortcutVisible

    companion object {
        val EMPTY = HubState(
            uiModel = HubUiModel.Visible(emptyList()),
            isProgressVisible = false,
            isShortcutVisible = false,
            marketNavigation = MarketNavigation.DoNothing,
            rewardActivationErrorDialogUiModel = RewardActivationErrorDialogUiModel.NotPresent,
            rewardActivatedConfirmationScreen = RewardActivatedConfirmationScreen.DoNothing,
        )
    }
}
