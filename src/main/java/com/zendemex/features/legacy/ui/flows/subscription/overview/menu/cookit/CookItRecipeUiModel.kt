/*
 * Describes one Cook It recipe row: the sub-models built by CookItItemMapper plus its id, position
 * and flags. It serves as both a list item and a menu scroll item.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit

import com.zendemex.core.food.productinfotags.api.ui.model.ProductInfoTagsUiModel
import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.core.productfooter.api.cooking.ui.model.CookingFooterUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.scroll.MenuScrollItemModel
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModel
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingNudgeUiModel
import com.zendemex.support.presentation.model.ListItemUiModel

/**
 * As a data class it compares by all constructor properties, including the private one.
 */
data class CookItRecipeUiModel(
    override val id: String,
    val recipePosition: Int,
    val recipeCardUiModel: RecipeCardUiModel,
    val productInfoTagsUiModel: ProductInfoTagsUiModel,
    val cookingFooterUiModel: CookingFooterUiModel,
    override val isAddon: Boolean,
    private val isSelected: Boolean,
    val customizationNudgeUiModel: CustomizationNudgeUiModel,
    val recipePairingNudgeUiModel: RecipePairingNudgeUiModel
) : ListItemUiModel, MenuScrollItemModel {

    companion object {
        private val EMPTY = CookItRecipeUiModel(
            id = "",
            recipePosition = 0,
            recipeCardUiModel = RecipeCardUiModel.EMPTY,
            productInfoTagsUiModel = ProductInfoTagsUiModel.EMPTY,
            isAddon = false,
            isSelected = false,
            cookingFooterUiModel = CookingFooterUiModel.Empty,
            customizationNudgeUiModel = CustomizationNudgeUiModel.EMPTY,
            recipePairingNudgeUiModel = RecipePairingNudgeUiModel.Hide
        )
    }
}
