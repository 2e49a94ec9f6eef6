/*
 * Builds the nudge for the editable weekly menu. A null group gives EMPTY. The provider must
 * return a modularity whose variations leave more than one choice; when it does, the text and icon
 * come from CourseCustomizationNudgeUiModelMapper. That mapper receives the original group, not
 * the modularity the provider returned.
 */
package com.zendemex.core.food.recipecustomization.ui.mapper.nudge

import com.zendemex.core.food.recipecustomization.api.domain.provider.ShouldShowCustomizationProvider
import com.zendemex.core.food.recipecustomization.api.ui.mapper.CustomizationNudgeUiModelMapper
import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.domain.menu.model.CourseModularity

/**
 * NudgeUIModel Mapper to display in Editable Weekly Menu Screen
 */
class EditableWeekCustomizationNudgeUiModelMapper(
    private val shouldShowCustomizationProvider: ShouldShowCustomizationProvider,
    private val courseCustomizationNudgeUiModelMapper: CourseCustomizationNudgeUiModelMapper
) : CustomizationNudgeUiModelMapper {

    override fun apply(
        modularityGroup: CourseModularity?,
        courseIndex: Int,
        isCourseSelected: Boolean,
        isCourseSoldOut: Boolean
    ): CustomizationNudgeUiModel = modularityGroup?.let {
        if (shouldHideNudge(modularityGroup, isCourseSelected, isCourseSoldOut, courseIndex)) {
            CustomizationNudgeUiModel.EMPTY
        } else {
            courseCustomizationNudgeUiModelMapper.invoke(
                isCourseSelected = isCourseSelected,
                courseIndex = courseIndex,
                modularityGroup = modularityGroup
            )
        }
    } ?: CustomizationNudgeUiModel.EMPTY

    private fun shouldHideNudge(
        modularityGroup: CourseModularity,
        isCourseSelected: Boolean,
        isCourseSoldOut: Boolean,
        courseIndex: Int
    ) = !hasCustomization(modularityGroup, isCourseSelected, isCourseSoldOut, courseIndex)

    /**
     * A null result from the provider counts as having no customization, so the nudge is hidden.
     */
    private fun hasCustomization(
        modularityGroup: CourseModularity,
        isCourseSelected: Boolean,
        isCourseSoldOut: Boolean,
        courseIndex: Int
    ) = shouldShowCustomizationProvider.invoke(modularityGroup, isCourseSelected, isCourseSoldOut)
        ?.let { hasVariations(it, courseIndex) }
        ?: false

    /**
     * This counts the variations of the modularity the provider returned. Sold-out variations are
     * skipped, but the course's own variation always counts. Example: indices 1 (this course, sold
     * out), 2 (sold out) and 3 (available) count as 2, so the nudge shows. Without index 3 the
     * count is 1 and the nudge is hidden.
     */
    private fun hasVariations(courseModularity: CourseModularity, courseIndex: Int) =
        courseModularity.variations
            .filter { !it.isSoldOut || it.index == courseIndex }
            .count() > 1
}
