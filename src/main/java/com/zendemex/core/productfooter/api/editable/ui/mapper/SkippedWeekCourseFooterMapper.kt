/*
 * Course counterpart of the add-on mapper: turns optional surcharge data into the skipped-week
 * editable footer model.
 */
package com.zendemex.core.productfooter.api.editable.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.domain.model.SurchargeInfo
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel

interface SkippedWeekCourseFooterMapper {

    fun map(surchargeInfo: SurchargeInfo?): EditableRecipeFooterUiModel.SkippedWeek
}
