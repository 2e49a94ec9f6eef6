/*
 * Builds the order summary nudge for a course. A null group gives EMPTY. The nudge is also hidden
 * when the course is the group's default variation or when the provider returns null for the
 * group. Otherwise the nudge has a fixed icon, empty text and is marked selected.
 */
package com.zendemex.core.food.recipecustomization.ui.mapper.nudge

import com.zendemex.core.food.recipecustomization.api.R
import com.zendemex.core.food.recipecustomization.api.domain.provider.ShouldShowCustomizationProvider
import com.zendemex.core.food.recipecustomization.api.ui.mapper.CustomizationNudgeUiModelMapper
import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.domain.menu.model.CourseModularity

/**
 * NudgeUIModel Mapper to display in Editable Order Summary Screen
 */
class EditableOrderSummaryCustomizationNudgeUiModelMapper(
    private val shouldShowCustomizationProvider: ShouldShowCustomizationProvider
) : CustomizationNudgeUiModelMapper {

    override fun apply(
        modularityGroup: CourseModularity?,
        courseIndex: Int,
        isCourseSelected: Boolean,
        isCourseSoldOut: Boolean
    ): CustomizationNudgeUiModel = modularityGroup?.let {
        if (shouldHideNudge(modularityGroup, courseIndex, isCourseSelected, isCourseSoldOut)) {
            CustomizationNudgeUiModel.EMPTY
        } else {
            // Here the text is always empty and the nudge always shows as selected, whatever
            // isCourseSelected is.
            CustomizationNudgeUiModel(
                icon = R.drawable.ic_recipe_customization,
                text = "",
                isSelected = true
            )
        }
    } ?: CustomizationNudgeUiModel.EMPTY

    private fun shouldHideNudge(
        modularityGroup: CourseModularity,
        courseIndex: Int,
        isCourseSelected: Boolean,
        isCourseSoldOut: Boolean
    ): Boolean = !isCourseCustomized(courseIndex, modularityGroup) ||
        shouldShowCustomizationProvider.invoke(modularityGroup, isCourseSelected, isCourseSoldOut) == null

    private fun isCourseCustomized(
        courseIndex: Int,
        courseModularity: CourseModularity
    ) = courseIndex != courseModularity.defaultVariation.index
}
