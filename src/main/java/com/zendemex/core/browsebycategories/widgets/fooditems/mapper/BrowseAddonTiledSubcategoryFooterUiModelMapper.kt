/*
 * Builds the footer shown under an addon tile in a browse-by-categories subcategory. It picks one
 * of three results: a selected-addon footer, an add footer or no footer. Selection info is
 * computed first from the addon, extras and current selections. Quantity and editability then
 * decide which footer mapper receives that shared selection info.
 */
package com.zendemex.core.browsebycategories.widgets.fooditems.mapper

import com.zendemex.core.productfooter.api.editable.domain.mapper.EditableWeekAddonSelectionInfoMapper
import com.zendemex.core.productfooter.api.editable.domain.model.AddCtaType
import com.zendemex.core.productfooter.api.editable.ui.mapper.AddAddonFooterMapper
import com.zendemex.core.productfooter.api.editable.ui.mapper.SelectedAddonFooterUiModelMapper
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.selection.model.SelectedAddon

class BrowseAddonTiledSubcategoryFooterUiModelMapper(
    private val addAddonFooterMapper: AddAddonFooterMapper,
    private val selectedAddonFooterUiModelMapper: SelectedAddonFooterUiModelMapper,
    private val editableWeekAddonSelectionInfoMapper: EditableWeekAddonSelectionInfoMapper
) {

    fun apply(
        quantity: Int,
        addon: Addon,
        extras: Extras,
        selectedAddons: List<SelectedAddon>,
        isEditable: Boolean,
        isInteractionsEnabled: Boolean,
    ): EditableRecipeFooterUiModel {
        // The copy pins isInteractionEnabled to the caller's flag, whatever value the selection
        // info mapper produced, so both footer branches see the same interaction state.
        val addonSelectionInfo = editableWeekAddonSelectionInfoMapper
            .map(
                addon,
                extras,
                selectedAddons,
                isInteractionsEnabled
            )
            .copy(isInteractionEnabled = isInteractionsEnabled)

        // Branches are checked in order; a non-editable week or a negative quantity matches
        // neither and yields EditableRecipeFooterUiModel.None.
        return when {
            // A positive quantity means the addon is already selected: quantity 2 with isEditable
            // true yields the selected footer.
            isEditable && quantity > 0 -> {
                selectedAddonFooterUiModelMapper
                    .map(
                        addon.recipe.title,
                        addonSelectionInfo,
                        null,
                        true
                    )
            }

            // At zero quantity an icon add button is built; sold-out and locked state plus
            // canIncrease from the selection info are passed through to it.
            isEditable && quantity == 0 -> {
                addAddonFooterMapper
                    .map(
                        addon.recipe.title,
                        addon.isSoldOut,
                        addonSelectionInfo.canIncrease,
                        null,
                        AddCtaType.ICON,
                        isInteractionsEnabled,
                        addon.isLocked
                    )
            }

            else -> EditableRecipeFooterUiModel.None
        }
    }
}
