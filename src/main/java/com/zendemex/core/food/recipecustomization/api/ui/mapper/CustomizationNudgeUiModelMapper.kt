package com.zendemex.core.food.recipecustomization.api.ui.mapper

import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.domain.menu.model.CourseModularity

/**
 * The nudge telling that a meal can be (or was) customised, for one screen's rules.
 */
interface CustomizationNudgeUiModelMapper {
    fun apply(
        modularityGroup: CourseModularity?,
        courseIndex: Int,
        isCourseSelected: Boolean,
        isCourseSoldOut: Boolean,
    ): CustomizationNudgeUiModel
}
