/*
 * Holds the rewards popup screen state: the displayed model, a navigation flag for the sharing
 * panel, and the entry point source.
 */
package com.zendemex.features.rewardspopup.ui.model

import com.zendemex.route.screen.HelloFriendsScreen

internal data class RewardsPopupState(
    val screenModel: RewardsPopupUiModel,
    val shouldNavigateToSharingPanel: Boolean,
    val entryPointSource: HelloFriendsScreen.EntryPointSource,
) {
    companion object {
        /**
         * Starting state: empty model, no pending navigation, empty entry point.
         */
        val EMPTY = RewardsPopupState(
            screenModel = RewardsPopupUiModel.EMPTY,
            shouldNavigateToSharingPanel = false,
            entryPointSource = HelloFriendsScreen.EntryPointSource.EMPTY,
        )
    }
}
