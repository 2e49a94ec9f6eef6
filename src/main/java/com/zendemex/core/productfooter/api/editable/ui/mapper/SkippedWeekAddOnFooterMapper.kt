/*
 * Contract that turns optional add-on surcharge data, possibly null, into the skipped-week
 * editable recipe footer model.
 */
package com.zendemex.core.productfooter.api.editable.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.domain.model.AddonSurchargeInfo
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel

interface SkippedWeekAddOnFooterMapper {

    fun map(surchargeInfo: AddonSurchargeInfo?): EditableRecipeFooterUiModel.SkippedWeek
}
