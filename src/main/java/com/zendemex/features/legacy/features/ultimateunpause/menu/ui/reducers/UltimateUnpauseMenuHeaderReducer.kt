/*
 * Sets the menu header for the requested expanded or collapsed state. The mapper builds a header
 * model from the flag, and a copy of the list has any existing header swapped for the new one. The
 * same flag is written to isExpanded, so the header and the state stay in step, and at most one
 * header is left in the list.
 */
package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.reducers

import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.mapper.UltimateUnpauseMenuHeaderMapper
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseMenuHeaderUiModel
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseState
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseTopViewUiModel
import com.zendemex.support.mvi.Reducer
import com.zendemex.support.presentation.model.ListItemUiModel
import javax.inject.Inject

class UltimateUnpauseMenuHeaderReducer @Inject constructor(
    private val ultimateUnpauseMenuHeaderMapper: UltimateUnpauseMenuHeaderMapper
) : Reducer<UltimateUnpauseState, UltimateUnpauseIntents.HideOrShowMenuHeader> {
    override fun invoke(
        old: UltimateUnpauseState,
        intent: UltimateUnpauseIntents.HideOrShowMenuHeader
    ): UltimateUnpauseState {
        val updatedList = old.uiModels.toMutableList()
        val shouldBeExpanded = intent.shouldBeExpanded
        return old.copy(
            uiModels = updatedList.addHeader(
                ultimateUnpauseMenuHeaderMapper.apply(shouldBeExpanded)
            ),
            isExpanded = shouldBeExpanded
        )
    }

    // Replaces any existing header, placing it right after the top view when one is shown
    private fun MutableList<ListItemUiModel>.addHeader(header: UltimateUnpauseMenuHeaderUiModel): MutableList<ListItemUiModel> {
        // The position is read before the old header is removed: it is 1 when a top view comes
        // first and 0 otherwise. For example, [top view, old header, recipe] becomes [top view,
        // new header, recipe].
        val headerPosition = this.getHeaderPosition()
        this.removeIf { it is UltimateUnpauseMenuHeaderUiModel }
        this.add(headerPosition, header)
        return this
    }

    /**
     * An empty list gives 0, so the header becomes the only item.
     */
    private fun List<ListItemUiModel>.getHeaderPosition(): Int =
        if (this.isNotEmpty() && this.first() is UltimateUnpauseTopViewUiModel) 1 else 0
}
