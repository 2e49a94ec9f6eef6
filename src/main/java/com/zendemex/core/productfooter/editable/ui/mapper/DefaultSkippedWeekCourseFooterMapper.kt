/*
 * Builds the skipped-week footer for a course. An optional surcharge is mapped as if unselected,
 * through the course footer-info mapper.
 */
package com.zendemex.core.productfooter.editable.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.domain.model.SurchargeInfo
import com.zendemex.core.productfooter.api.editable.ui.mapper.SkippedWeekCourseFooterMapper
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel

class DefaultSkippedWeekCourseFooterMapper(
    private val footerInfoUiModelMapper: CourseFooterInfoUiModelMapper,
) : SkippedWeekCourseFooterMapper {

    override fun map(surchargeInfo: SurchargeInfo?): EditableRecipeFooterUiModel.SkippedWeek =
        EditableRecipeFooterUiModel.SkippedWeek(
            mapToFooterInfo(surchargeInfo),
        )

    /**
     * Unlike the add-on version, null yields FooterInfo.None here rather than a surcharge with an
     * empty model.
     */
    private fun mapToFooterInfo(surchargeInfo: SurchargeInfo?): EditableRecipeFooterUiModel.FooterInfo =
        surchargeInfo
            ?.let { footerInfoUiModelMapper.apply(asUnselectedCourse(it)) }
            ?: EditableRecipeFooterUiModel.FooterInfo.None

    // Only course surcharges are reset; other surcharge types pass through unchanged.
    private fun asUnselectedCourse(surchargeInfo: SurchargeInfo) =
        (surchargeInfo as? SurchargeInfo.Course)
            ?.copy(quantity = 0) ?: surchargeInfo
}
