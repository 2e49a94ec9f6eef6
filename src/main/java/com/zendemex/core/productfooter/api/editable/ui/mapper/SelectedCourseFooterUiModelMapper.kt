package com.zendemex.core.productfooter.api.editable.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.domain.model.SurchargeInfo
import com.zendemex.core.productfooter.api.editable.domain.model.EditableWeekRecipeSelectionInfo
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel

/** The stepper footer of a meal in the box; [isCompact] gives the tile (redesign) layout. */
interface SelectedCourseFooterUiModelMapper {
    fun map(
        productName: String,
        servings: Int,
        selectionInfo: EditableWeekRecipeSelectionInfo,
        surchargeInfo: SurchargeInfo?,
        isCompact: Boolean,
    ): EditableRecipeFooterUiModel
}
