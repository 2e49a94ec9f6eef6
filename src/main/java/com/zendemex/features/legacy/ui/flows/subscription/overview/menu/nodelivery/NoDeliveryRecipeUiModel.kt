/*
 * Holds one not-delivered recipe row: its recipe card and product tag models, its position among
 * the recipes, and whether it is an add-on. It is exposed to both the list and the menu-scroll
 * tracking through their interfaces.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import com.zendemex.core.food.productinfotags.api.ui.model.ProductInfoTagsUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.scroll.MenuScrollItemModel
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModel
import com.zendemex.support.presentation.model.ListItemUiModel

data class NoDeliveryRecipeUiModel(
    override val id: String,
    val recipePosition: Int,
    val recipeCardUiModel: RecipeCardUiModel,
    val productInfoTagsUiModel: ProductInfoTagsUiModel,
    override val isAddon: Boolean
) : ListItemUiModel, MenuScrollItemModel {
    companion object {
        /**
         * Fixed default built from the EMPTY values of the nested models, with recipePosition 0
         * and isAddon false.
         */
        val EMPTY = NoDeliveryRecipeUiModel(
            id = "",
            recipePosition = 0,
            recipeCardUiModel = RecipeCardUiModel.EMPTY,
            productInfoTagsUiModel = ProductInfoTagsUiModel.EMPTY,
            isAddon = false
        )
    }
}
