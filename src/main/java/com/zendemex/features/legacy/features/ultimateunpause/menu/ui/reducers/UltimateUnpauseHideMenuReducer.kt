/*
 * Collapses the menu by copying the list without any no-delivery recipe items and clearing the
 * loading and expanded flags. Every other item, including the top view and the header, keeps its
 * order.
 */
package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.reducers

import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseState
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.NoDeliveryRecipeUiModel
import com.zendemex.support.mvi.Reducer
import javax.inject.Inject

class UltimateUnpauseHideMenuReducer @Inject constructor() : Reducer<UltimateUnpauseState, UltimateUnpauseIntents.HideMenu> {
    override fun invoke(
        old: UltimateUnpauseState,
        intent: UltimateUnpauseIntents.HideMenu
    ): UltimateUnpauseState {
        val updatedList = old.uiModels.toMutableList().apply {
            // The removal works on a copy, so the old state's list is left as it was. A list with
            // no recipe items, or an empty one, comes through unchanged.
            removeAll { it is NoDeliveryRecipeUiModel }
        }
        return old.copy(
            uiModels = updatedList,
            isLoading = false,
            isExpanded = false
        )
    }
}
