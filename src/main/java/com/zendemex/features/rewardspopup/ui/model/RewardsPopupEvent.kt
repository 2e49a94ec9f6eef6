/*
 * Defines the events a rewards popup handles, split into UI events from the screen and internal
 * events such as finished data loading.
 */
package com.zendemex.features.rewardspopup.ui.model

import com.zendemex.route.HelloFriendsRewardsPopupRoute.CDPDiscountSchemeTranslation
import com.zendemex.route.screen.HelloFriendsScreen

sealed class RewardsPopupEvent {
    sealed class Ui : RewardsPopupEvent() {
        /**
         * Init supplies the entry point source for analytics and the optional translation used to
         * load data.
         */
        data class Init(
            val entryPointSource: HelloFriendsScreen.EntryPointSource,
            val translation: CDPDiscountSchemeTranslation?,
        ) : Ui()

        object Cancelled : Ui()

        object ConfirmButtonClick : Ui()

        object NavigatedToSharingPanel : Ui()
    }

    sealed class Internal : RewardsPopupEvent() {
        /**
         * Carries the built screen model.
         */
        data class InitialDataLoaded(val screenModel: RewardsPopupUiModel) : Internal()
    }
}
