/*
 * Builds the footer of an add-on not yet in the box from its sold-out, limit, surcharge, lock and
 * interaction states.
 */
package com.zendemex.core.productfooter.api.editable.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.domain.model.AddonSurchargeInfo
import com.zendemex.core.productfooter.api.editable.domain.model.AddCtaType
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel

/** The add footer of an add-on that is not in the box. */
interface AddAddonFooterMapper {
    /**
     * surchargeInfo may be null; cta picks how the add button looks, and isLocked and
     * isInteractionEnabled come in as separate flags.
     */
    fun map(
        productName: String,
        isSoldOut: Boolean,
        canIncrease: Boolean,
        surchargeInfo: AddonSurchargeInfo?,
        cta: AddCtaType,
        isInteractionEnabled: Boolean,
        isLocked: Boolean,
    ): EditableRecipeFooterUiModel
}
