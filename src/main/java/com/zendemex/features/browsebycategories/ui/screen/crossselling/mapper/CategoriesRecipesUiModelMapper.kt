/*
 * Builds the cross-selling recipe list. Each subcategory keeps only those editable recipes whose
 * ids match the recipe ids of its Addon items, and the resulting model always asks to keep the
 * current scroll position.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.mapper

import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeUiModel
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.ScrollPosition
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.browsebycategories.CrossSellingSubcategory
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CategoriesRecipesUiModel
import com.zendemex.usecase.Mapper

class CategoriesRecipesUiModelMapper :
    Mapper<CategoriesRecipesUiModelMapper.Params, CategoriesRecipesUiModel> {

    data class Params(
        val crossSellingSubcategory: List<CrossSellingSubcategory>,
        val editableRecipeInfo: BrowseRecipeUiModel
    )

    override fun apply(input: Params): CategoriesRecipesUiModel {
        /**
         * Subcategories keep their input order, and items that are not Addon are ignored. Recipes
         * keep the order of editableRecipes, not the addon order. A recipe shows under every
         * subcategory whose addons contain its id. A subcategory with no match gets an empty list.
         */
        val subcategories = input.crossSellingSubcategory.map { crossSellingSubcategory ->
            val addonsIds = crossSellingSubcategory.items
                .filterIsInstance<Addon>()
                .map { it.recipe.id }

            CategoriesRecipesUiModel.SubcategoryUiModel(
                subcategoryId = crossSellingSubcategory.id,
                name = crossSellingSubcategory.name,
                editableRecipes = input.editableRecipeInfo
                    .editableRecipes
                    .filter { recipe -> recipe.recipeId in addonsIds }
            )
        }
        /**
         * The scroll position is KeepCurrent on every call, so this mapper never asks the list to
         * jump.
         */
        return CategoriesRecipesUiModel(
            subcategories = subcategories,
            scrollPosition = ScrollPosition.KeepCurrent
        )
    }
}
