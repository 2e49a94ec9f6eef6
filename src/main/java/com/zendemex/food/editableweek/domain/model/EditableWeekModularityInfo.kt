package com.zendemex.food.editableweek.domain.model

import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityInfo
import com.zendemex.domain.menu.model.AddonsPairing

/**
 * A course's variation group and its pairings, the pairings marked as the selection holds them.
 */
data class EditableWeekModularityInfo(
    val recipeModularity: RecipeModularityInfo?,
    val addonsPairing: AddonsPairing?
)
