/*
 * Course counterpart of EditableWeekAddonInfo: beyond the recipe, tag and selection data shared
 * through EditableWeekRecipeInfo, it holds servings, optional surcharge, modularity and add-on
 * pairing, an interaction flag and an optional parent course index.
 */
package com.zendemex.food.editableweek.domain.model

import com.zendemex.core.food.producttags.api.domain.model.ProductTagInfo
import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityInfo
import com.zendemex.core.food.recipesurcharge.api.domain.model.SurchargeInfo
import com.zendemex.core.productfooter.api.editable.domain.model.EditableWeekRecipeSelectionInfo
import com.zendemex.domain.menu.model.AddonsPairing
import com.zendemex.domain.menu.recipeitem.model.RecipeInfo

/**
 * courseSurchargeInfo, recipeModularity, addonsPairing and courseParentIndex are nullable and must
 * be null-checked, while index and servings are plain Ints.
 */
data class EditableWeekCourseInfo(
    val index: Int,
    override val recipeInfo: RecipeInfo,
    override val recipeTagsInfo: List<ProductTagInfo>,
    override val selection: EditableWeekRecipeSelectionInfo,
    val servings: Int,
    val courseSurchargeInfo: SurchargeInfo?,
    val recipeModularity: RecipeModularityInfo?,
    val addonsPairing: AddonsPairing?,
    val isInteractionEnabled: Boolean,
    val courseParentIndex: Int?
) : EditableWeekRecipeInfo
