package com.zendemex.core.productfooter.api.editable.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.domain.model.AddonSurchargeInfo
import com.zendemex.core.productfooter.api.editable.domain.model.EditableWeekRecipeSelectionInfo
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel

/** The stepper footer of an add-on in the box; [isCompact] gives the tile (redesign) layout. */
interface SelectedAddonFooterUiModelMapper {
    fun map(
        productName: String,
        selectionInfo: EditableWeekRecipeSelectionInfo,
        surchargeInfo: AddonSurchargeInfo?,
        isCompact: Boolean,
    ): EditableRecipeFooterUiModel
}
