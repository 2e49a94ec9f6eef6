/*
 * Bundles everything the manual credit popup renders or reacts to into one immutable value: the
 * screen model, two navigation flags, the entry point source and an optional translation.
 */
package com.zendemex.features.manualcreditpopup.ui.model

import androidx.compose.runtime.Immutable
import com.zendemex.route.HelloFriendsManualCreditPopupRoute
import com.zendemex.route.screen.HelloFriendsScreen

@Immutable
data class ManualCreditPopupState(
    val screenModel: ManualCreditPopupUiModel,
    val shouldNavigateToSharingPanel: Boolean,
    val shouldNavigateToCreditBalance: Boolean,
    val entryPointSource: HelloFriendsScreen.EntryPointSource,
    val translation: HelloFriendsManualCreditPopupRoute.CDPDiscountSchemeTranslation?,
) {
    companion object {
        /**
         * Starting value: a loading screen model, both navigation flags off, an empty entry point
         * source and no translation.
         */
        val EMPTY = ManualCreditPopupState(
            ManualCreditPopupUiModel.LOADING,
            false,
            false,
            HelloFriendsScreen.EntryPointSource.EMPTY,
            null,
        )
    }
}
