/*
 * Inputs to the popup's logic: Ui events for what the user or the screen does, and Internal events
 * that carry the claim's outcome with its screen model already built.
 */
package com.zendemex.features.manualcreditpopup.ui.model

import com.zendemex.route.HelloFriendsManualCreditPopupRoute
import com.zendemex.route.screen.HelloFriendsScreen

sealed class ManualCreditPopupEvent {

    /**
     * What the user does on the popup.
     */
    sealed class Ui : ManualCreditPopupEvent() {
        data class Init(
            val entryPointSource: HelloFriendsScreen.EntryPointSource,
            val rewardUUID: String,
            val translation: HelloFriendsManualCreditPopupRoute.CDPDiscountSchemeTranslation?,
        ) : Ui()

        /**
         * Carries its own reward UUID and entry point. The four object events below carry no data
         * at all.
         */
        data class PrimaryButtonClicked(
            val entryPointSource: HelloFriendsScreen.EntryPointSource,
            val rewardUUID: String,
        ) : Ui()

        data object SecondaryButtonClicked : Ui()
        data object NavigatedToCreditBalance : Ui()
        data object NavigatedToSharingPanel : Ui()
        data object Cancelled : Ui()
    }

    /**
     * The claim's outcome, each with the [screenModel] to show.
     */
    sealed class Internal(open val screenModel: ManualCreditPopupUiModel) : ManualCreditPopupEvent() {
        /**
         * All three expose screenModel through the base, so a renderer can show any Internal event
         * without matching its subtype; the type only names the outcome.
         */
        data class RewardClaimed(override val screenModel: ManualCreditPopupUiModel) : Internal(screenModel)
        data class RewardAlreadyClaimed(override val screenModel: ManualCreditPopupUiModel) : Internal(screenModel)
        data class RewardRedemptionFailed(override val screenModel: ManualCreditPopupUiModel) : Internal(screenModel)
    }
}
