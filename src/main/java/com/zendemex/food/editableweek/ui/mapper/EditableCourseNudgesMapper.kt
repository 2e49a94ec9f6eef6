/*
 * Picks the customization and pairing nudges for one course card and decides which of them to
 * show. Each nudge is mapped on its own and falls back to EMPTY or Hide when its source data is
 * null. apply then hides the pairing nudge whenever an unselected customization nudge would
 * compete with an unselected pairing nudge.
 */
package com.zendemex.food.editableweek.ui.mapper

import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityInfo
import com.zendemex.core.food.recipecustomization.api.ui.mapper.CustomizationNudgeUiModelMapper
import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.domain.menu.model.AddonsPairing
import com.zendemex.food.recipepairing.api.ui.mapper.RecipePairingNudgeUiModelMapper
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingNudgeUiModel

class EditableCourseNudgesMapper(
    private val editableCustomizationNudgeUiModelMapper: CustomizationNudgeUiModelMapper,
    private val editableWeekRecipePairingNudgeUiModelMapper: RecipePairingNudgeUiModelMapper
) {

    fun apply(
        isCourseSelected: Boolean,
        isCourseSoldOut: Boolean,
        recipeModularity: RecipeModularityInfo?,
        addonsPairing: AddonsPairing?
    ): Pair<CustomizationNudgeUiModel, RecipePairingNudgeUiModel> {

        val customizationNudgeUiModel = toCustomizationNudgeUiModel(
            recipeModularity = recipeModularity,
            isCourseSelected = isCourseSelected,
            isCourseSoldOut = isCourseSoldOut
        )

        val recipePairingNudgeUiModel = toPairingNudgeUiModelMapper(
            addonsPairing = addonsPairing
        )

        // For example, a modular course whose customization nudge is not selected, paired with an
        // Unselected pairing nudge, returns the customization nudge together with Hide. If the
        // customization nudge is EMPTY or already selected, or the pairing nudge is in any other
        // state, both nudges pass through unchanged.
        return when {
            customizationNudgeUiModel != CustomizationNudgeUiModel.EMPTY &&
                !customizationNudgeUiModel.isSelected &&
                recipePairingNudgeUiModel is RecipePairingNudgeUiModel.Unselected -> Pair(customizationNudgeUiModel, RecipePairingNudgeUiModel.Hide)
            else -> Pair(customizationNudgeUiModel, recipePairingNudgeUiModel)
        }
    }

    private fun toCustomizationNudgeUiModel(
        recipeModularity: RecipeModularityInfo?,
        isCourseSelected: Boolean,
        isCourseSoldOut: Boolean
    ) = recipeModularity?.let {
        // A null modularity skips the mapper and yields EMPTY. The modularity group and course
        // index both come from the same modularity object.
        customizationNudgeUiModel(recipeModularity, isCourseSelected, isCourseSoldOut)
    } ?: CustomizationNudgeUiModel.EMPTY

    private fun customizationNudgeUiModel(
        recipeModularity: RecipeModularityInfo,
        isCourseSelected: Boolean,
        isCourseSoldOut: Boolean
    ): CustomizationNudgeUiModel {
        return editableCustomizationNudgeUiModelMapper.apply(
            modularityGroup = recipeModularity.courseModularity,
            courseIndex = recipeModularity.courseIndex,
            isCourseSelected = isCourseSelected,
            isCourseSoldOut = isCourseSoldOut
        )
    }

    /**
     * Null pairing data yields Hide without calling the pairing mapper.
     */
    private fun toPairingNudgeUiModelMapper(
        addonsPairing: AddonsPairing?
    ) = addonsPairing?.let { editableWeekRecipePairingNudgeUiModelMapper.apply(addonsPairing) } ?: RecipePairingNudgeUiModel.Hide
}
