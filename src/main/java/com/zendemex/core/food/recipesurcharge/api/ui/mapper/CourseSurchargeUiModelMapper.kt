package com.zendemex.core.food.recipesurcharge.api.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.domain.model.SurchargeInfo
import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel

/**
 * The extra price shown on a course (a meal, its variation, a pairing or a browse tile).
 */
interface CourseSurchargeUiModelMapper {
    fun apply(input: SurchargeInfo): SurchargeUiModel
}
