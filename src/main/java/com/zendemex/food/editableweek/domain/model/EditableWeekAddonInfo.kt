/*
 * Add-on counterpart of EditableWeekCourseInfo: it carries the recipe, tag and selection data
 * required by EditableWeekRecipeInfo, plus surcharge, subscription and lock data for add-ons.
 */
package com.zendemex.food.editableweek.domain.model

import com.zendemex.core.food.producttags.api.domain.model.ProductTagInfo
import com.zendemex.core.food.recipesurcharge.api.domain.model.AddonSurchargeInfo
import com.zendemex.core.productfooter.api.editable.domain.model.EditableWeekRecipeSelectionInfo
import com.zendemex.domain.menu.recipeitem.model.RecipeInfo
import com.zendemex.food.addonssubscription.domain.model.AddonSubscriptionInfo

/**
 * addonSurchargeInfo may be null, but addonSubscriptionInfo is non-null, so every instance carries
 * subscription info.
 */
data class EditableWeekAddonInfo(
    val index: Int,
    override val recipeInfo: RecipeInfo,
    override val recipeTagsInfo: List<ProductTagInfo>,
    override val selection: EditableWeekRecipeSelectionInfo,
    val addonSurchargeInfo: AddonSurchargeInfo?,
    val addonSubscriptionInfo: AddonSubscriptionInfo,
    val isLocked: Boolean,
) : EditableWeekRecipeInfo
