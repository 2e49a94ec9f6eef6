/*
 * Builds the modularity part of an editable-week course. Recipe modularity comes straight from the
 * injected RecipeModularityInfoMapper, while the add-on pairing is rebuilt here, with each add-on
 * flagged by whether the selected course holds an add-on with the same addon.index.
 */
package com.zendemex.food.editableweek.domain.mapper

import com.zendemex.core.food.recipecustomization.api.domain.mapper.RecipeModularityInfoMapper
import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityInfo
import com.zendemex.domain.menu.model.AddonsPairing
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.ModularAddon
import com.zendemex.domain.menu.selection.model.SelectedCourse
import com.zendemex.domain.menu.selection.model.SelectedModularAddon
import com.zendemex.food.editableweek.domain.model.EditableWeekModularityInfo

class EditableWeekModularityInfoMapper(
    private val recipeModularityInfoMapper: RecipeModularityInfoMapper
) {

    fun map(course: Course, selectedCourse: SelectedCourse?): EditableWeekModularityInfo {
        return EditableWeekModularityInfo(
            recipeModularity = course.toRecipeModularityInfo(),
            addonsPairing = toAddonModularityInfo(
                headline = course.addonsPairing?.headline,
                remotePairings = course.addonsPairing?.addons,
                selectedPairings = selectedCourse?.selectedModularAddon
            )
        )
    }

    private fun Course.toRecipeModularityInfo(): RecipeModularityInfo? = recipeModularityInfoMapper.apply(this)

    private fun toAddonModularityInfo(
        headline: String?,
        remotePairings: List<ModularAddon>?,
        selectedPairings: List<SelectedModularAddon>?
    ): AddonsPairing? {
        // An absent or empty add-on list yields a null pairing rather than an AddonsPairing with
        // no add-ons; a null selection list marks every add-on unselected.
        return remotePairings?.takeIf { it.isNotEmpty() }?.map {
            it.copy(isSelected = selectedPairings?.firstOrNull { selectedAddon -> selectedAddon.addon.index == it.addon.index } != null)
        }?.let {
            // A missing headline becomes an empty string, so a pairing is still produced when only
            // the headline is absent.
            AddonsPairing(
                headline = headline.orEmpty(),
                addons = it
            )
        }
    }
}
