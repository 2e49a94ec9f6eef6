/*
 * Defines the commands a rewards popup can issue: analytics for view, close and submit, each
 * tagged with the entry point source, and a request to load initial data.
 */
package com.zendemex.features.rewardspopup.ui.model

import com.zendemex.route.HelloFriendsRewardsPopupRoute.CDPDiscountSchemeTranslation
import com.zendemex.route.screen.HelloFriendsScreen

sealed class RewardsPopupCommand {
    sealed class Analytics : RewardsPopupCommand() {
        data class View(val entryPointSource: HelloFriendsScreen.EntryPointSource) : Analytics()

        data class Close(val entryPointSource: HelloFriendsScreen.EntryPointSource) : Analytics()

        data class Submit(val entryPointSource: HelloFriendsScreen.EntryPointSource) : Analytics()
    }

    /**
     * The translation may be null, so loading receives no translation in that case.
     */
    data class LoadInitialData(
        val translation: CDPDiscountSchemeTranslation?,
    ) : RewardsPopupCommand()
}
