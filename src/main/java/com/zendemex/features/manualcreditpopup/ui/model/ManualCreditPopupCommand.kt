/*
 * Commands of the manual credit popup. LoadInitialData starts a claim for a reward UUID with an
 * optional translation. Each Analytics subclass reports one action, together with the entry point
 * and the UiCreditResult on screen at that moment.
 */
package com.zendemex.features.manualcreditpopup.ui.model

import com.zendemex.route.HelloFriendsManualCreditPopupRoute
import com.zendemex.route.screen.HelloFriendsScreen

sealed class ManualCreditPopupCommand {

    /**
     * Claims the reward [rewardUUID].
     */
    data class LoadInitialData(
        val rewardUUID: String,
        val translation: HelloFriendsManualCreditPopupRoute.CDPDiscountSchemeTranslation?,
    ) : ManualCreditPopupCommand()

    /**
     * Tracks an action on the popup while it showed [result].
     */
    sealed class Analytics(
        open val entryPointSource: HelloFriendsScreen.EntryPointSource,
        open val result: UiCreditResult,
    ) : ManualCreditPopupCommand() {
        /**
         * The five Analytics subclasses hold the same two fields and differ only by type, so a
         * handler tells the actions apart by matching the class.
         */
        data class View(override val entryPointSource: HelloFriendsScreen.EntryPointSource, override val result: UiCreditResult) :
            Analytics(entryPointSource, result)

        data class Close(override val entryPointSource: HelloFriendsScreen.EntryPointSource, override val result: UiCreditResult) :
            Analytics(entryPointSource, result)

        data class SendFreeBox(override val entryPointSource: HelloFriendsScreen.EntryPointSource, override val result: UiCreditResult) :
            Analytics(entryPointSource, result)

        data class CheckCreditBalance(override val entryPointSource: HelloFriendsScreen.EntryPointSource, override val result: UiCreditResult) :
            Analytics(entryPointSource, result)

        data class TryAgain(override val entryPointSource: HelloFriendsScreen.EntryPointSource, override val result: UiCreditResult) :
            Analytics(entryPointSource, result)
    }
}
