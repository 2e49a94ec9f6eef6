package com.zendemex.core.productfooter.api.editable.domain.mapper

import com.zendemex.core.productfooter.api.editable.domain.model.EditableWeekRecipeSelectionInfo
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.selection.model.SelectedAddon

/**
 * An add-on's selection in the editable week: its current and saved quantity, and whether it can
 * still be increased or decreased.
 */
interface EditableWeekAddonSelectionInfoMapper {
    fun map(
        addon: Addon,
        extras: Extras,
        selectedAddons: List<SelectedAddon>,
        isInteractionsEnabled: Boolean
    ): EditableWeekRecipeSelectionInfo
}
