/*
 * One recipe row in the PCBD list. It bundles the recipe card, info tags, selected-recipe footer,
 * customization nudge and pairing nudge models under a single list id.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd

import com.zendemex.core.food.productinfotags.api.ui.model.ProductInfoTagsUiModel
import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModel
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingNudgeUiModel
import com.zendemex.support.presentation.model.ListItemUiModel

data class PcbdRecipeUiModel(
    override val id: String,
    private val position: Int,
    val recipeCardUiModel: RecipeCardUiModel,
    val productInfoTagsUiModel: ProductInfoTagsUiModel,
    val selectedRecipeFooterUiModel: EditableRecipeFooterUiModel.Selected,
    val customizationNudgeUiModel: CustomizationNudgeUiModel,
    val recipePairingNudgeUiModel: RecipePairingNudgeUiModel,
) : ListItemUiModel {

    companion object {
        /**
         * Default instance built from each nested model's EMPTY value, with the pairing nudge
         * hidden.
         */
        val EMPTY = PcbdRecipeUiModel(
            id = "",
            position = 0,
            recipeCardUiModel = RecipeCardUiModel.EMPTY,
            productInfoTagsUiModel = ProductInfoTagsUiModel.EMPTY,
            selectedRecipeFooterUiModel = EditableRecipeFooterUiModel.Selected.EMPTY,
            customizationNudgeUiModel = CustomizationNudgeUiModel.EMPTY,
            recipePairingNudgeUiModel = RecipePairingNudgeUiModel.Hide,
        )
    }
}
