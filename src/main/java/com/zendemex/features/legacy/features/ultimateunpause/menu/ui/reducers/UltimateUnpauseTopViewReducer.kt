/*
 * Places the top view model built from a LoadTopViewData intent at the head of the list, or swaps
 * it in for existing ones. It then removes any EMPTY top view, so an empty mapping leaves no
 * header at all.
 */
package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.reducers

import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.mapper.UltimateUnpauseTopViewMapper
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseState
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseTopViewUiModel
import com.zendemex.support.mvi.Reducer
import com.zendemex.support.presentation.model.ListItemUiModel
import javax.inject.Inject

class UltimateUnpauseTopViewReducer @Inject constructor(private val ultimateUnpauseTopViewMapper: UltimateUnpauseTopViewMapper) :
    Reducer<UltimateUnpauseState, UltimateUnpauseIntents.LoadTopViewData> {
    /**
     * Filtering runs after the update, so a mapper result equal to EMPTY also removes the top view
     * that was there before.
     */
    override fun invoke(
        old: UltimateUnpauseState,
        intent: UltimateUnpauseIntents.LoadTopViewData
    ) = old.copy(
        uiModels = updateItems(
            old.uiModels,
            ultimateUnpauseTopViewMapper.apply(intent.createMapperParams())
        ).filter { it != UltimateUnpauseTopViewUiModel.EMPTY }
    )

    private fun UltimateUnpauseIntents.LoadTopViewData.createMapperParams() =
        UltimateUnpauseTopViewMapper.Params(
            firstAvailableDeliveryDate,
            lastAvailableDeliveryDate,
            ultimateCutoffDate,
            showWalletPill
        )

    private fun updateItems(oldItems: List<ListItemUiModel>, topViewUiModel: UltimateUnpauseTopViewUiModel) =
        if (oldItems.isNotEmpty() && oldItems[0] is UltimateUnpauseTopViewUiModel) {
            oldItems.map {
                if (it is UltimateUnpauseTopViewUiModel) {
                    topViewUiModel
                } else {
                    it
                }
            }
        } else {
            // Otherwise the new model is prepended, so [A, B] becomes [top, A, B].
            listOf(topViewUiModel) + oldItems
        }
}
