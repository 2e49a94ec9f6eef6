/*
 * Builds the nudge for the weekly menu when it cannot be edited. A null group gives EMPTY. The
 * nudge is hidden unless the course is selected, is not the group's default variation, and the
 * provider returns a non-null result for the group. When it shows, it has a fixed icon and the
 * localized "customized" text, and it is marked selected.
 */
package com.zendemex.core.food.recipecustomization.ui.mapper.nudge

import com.zendemex.core.food.recipecustomization.api.R
import com.zendemex.core.food.recipecustomization.api.domain.provider.ShouldShowCustomizationProvider
import com.zendemex.core.food.recipecustomization.api.ui.mapper.CustomizationNudgeUiModelMapper
import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.domain.menu.model.CourseModularity
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * NudgeUIModel Mapper to display in Non Editable Weekly Menu Screen
 */
class NonEditableWeekCustomizationNudgeUiModelMapper(
    private val stringProvider: StringProvider,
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
            CustomizationNudgeUiModel(
                icon = R.drawable.ic_recipe_customization,
                text = stringProvider.getString("recipe.customization.nudge.customized"),
                isSelected = true
            )
        }
    } ?: CustomizationNudgeUiModel.EMPTY

    private fun shouldHideNudge(
        modularityGroup: CourseModularity,
        courseIndex: Int,
        isCourseSelected: Boolean,
        isCourseSoldOut: Boolean
    ): Boolean = !isCourseSelected ||
        !isCourseCustomized(courseIndex, modularityGroup) ||
        shouldShowCustomizationProvider.invoke(modularityGroup, isCourseSelected, isCourseSoldOut) == null

    /**
     * Any index other than the default variation's counts as customized, including an index that
     * matches no variation in the group.
     */
    private fun isCourseCustomized(
        courseIndex: Int,
        courseModularity: CourseModularity
    ) = courseIndex != courseModularity.defaultVariation.index
}
