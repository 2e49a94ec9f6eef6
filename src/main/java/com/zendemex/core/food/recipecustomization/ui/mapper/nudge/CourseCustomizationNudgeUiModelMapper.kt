/*
 * Builds the nudge for one course of a modularity group. When the course is the group's default
 * variation and the group headline is empty, the result is EMPTY. Otherwise the text is the
 * headline for the default variation, or the localized "with" prefix followed by the name of the
 * variation whose index matches the course. The icon depends only on whether the course is the
 * default.
 */
package com.zendemex.core.food.recipecustomization.ui.mapper.nudge

import androidx.annotation.DrawableRes
import com.zendemex.core.food.recipecustomization.api.R
import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.domain.menu.model.CourseModularity
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

class CourseCustomizationNudgeUiModelMapper(
    private val stringProvider: SimpleStringProvider
) {

    fun invoke(
        isCourseSelected: Boolean,
        courseIndex: Int,
        modularityGroup: CourseModularity
    ): CustomizationNudgeUiModel {
        val isDefaultVariation = isDefaultVariation(courseIndex, modularityGroup)
        // A default course with a non-empty headline still gets a nudge, with the headline as its
        // text.
        return if (modularityGroup.variationsHeadline.isEmpty() && isDefaultVariation) {
            CustomizationNudgeUiModel.EMPTY
        } else {
            CustomizationNudgeUiModel(
                icon = getNudgeIcon(isDefaultVariation),
                text = categoryNudgeText(courseIndex, modularityGroup),
                isSelected = isCourseSelected
            )
        }
    }

    private fun categoryNudgeText(
        courseIndex: Int,
        modularityGroup: CourseModularity
    ): String =
        if (isDefaultVariation(courseIndex, modularityGroup)) {
            modularityGroup.variationsHeadline
        } else {
            // When no variation has the course's index, the text falls back to the headline, for
            // example course 7 in a group with indices 1 to 3.
            modularityGroup.variations
                .find { it.index == courseIndex }
                ?.let { "${stringProvider.getString("recipe.customization.nudge.with")} ${it.name}" }
                ?: modularityGroup.variationsHeadline
        }

    @DrawableRes
    private fun getNudgeIcon(isDefaultVariation: Boolean): Int =
        if (isDefaultVariation) {
            -1
        } else {
            R.drawable.ic_recipe_customization
        }

    /**
     * A course counts as the default only when its index equals the index of the group's
     * defaultVariation.
     */
    private fun isDefaultVariation(
        courseIndex: Int,
        modularityGroup: CourseModularity
    ): Boolean = courseIndex == modularityGroup.defaultVariation.index
}
