/*
 * Handles the ShowMenu intent by appending one recipe model per no-delivery item to the state's
 * list, first dropping earlier recipe models when the list was expanded, and always leaving the
 * state collapsed.
 */
package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.reducers

import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseState
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.NoDeliveryItemMapper
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.NoDeliveryRecipeUiModel
import com.zendemex.support.mvi.Reducer
import javax.inject.Inject

class UltimateUnpauseShowMenuReducer @Inject constructor(private val noDeliveryItemMapper: NoDeliveryItemMapper) :
    Reducer<UltimateUnpauseState, UltimateUnpauseIntents.ShowMenu> {
    override fun invoke(old: UltimateUnpauseState, intent: UltimateUnpauseIntents.ShowMenu): UltimateUnpauseState {
        // Works on a mutable copy so the old state's list is never changed in place.
        val list = old.uiModels.toMutableList()
        // Recipes are dropped only when the list is expanded and already holds them. For example,
        // expanded with three recipes and four incoming yields the other models plus four new
        // ones, with isExpandable false.
        val isExpandable = if (old.isExpanded && list.any { it is NoDeliveryRecipeUiModel }) {
            list.removeAll { it is NoDeliveryRecipeUiModel }
            false
        } else {
            true
        }
        list.addAll(intent.noDeliveryInfo.noDeliveryItems.mapIndexed { index, recipePurchaseOption ->
            noDeliveryItemMapper.apply(
                intent.noDeliveryInfo.numberOfPeople,
                recipePurchaseOption,
                index
            )
        })
        return old.copy(uiModels = list, isExpanded = false, isExpandable = isExpandable)
    }
}
