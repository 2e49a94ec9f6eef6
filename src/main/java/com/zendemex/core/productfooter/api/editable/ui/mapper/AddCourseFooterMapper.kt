package com.zendemex.core.productfooter.api.editable.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.domain.model.SurchargeInfo
import com.zendemex.core.productfooter.api.editable.domain.model.AddCtaType
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel

/** The add footer of a meal that is not in the box. */
interface AddCourseFooterMapper {
    fun map(
        productName: String,
        isSoldOut: Boolean,
        canIncrease: Boolean,
        isInteractionEnabled: Boolean,
        surchargeInfo: SurchargeInfo?,
        cta: AddCtaType,
    ): EditableRecipeFooterUiModel
}
