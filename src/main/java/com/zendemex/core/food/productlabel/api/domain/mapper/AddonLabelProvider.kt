/*
 * Declares one lookup as two overloads, for RecipeMenu.Label and RecipeLabel. Each takes a
 * nullable label and price catalog and returns a nullable label of the same type.
 */
package com.zendemex.core.food.productlabel.api.domain.mapper

import com.zendemex.domain.menu.model.AddOnPriceCatalog
import com.zendemex.domain.menu.model.RecipeMenu
import com.zendemex.food.recipe.api.domain.model.RecipeLabel

interface AddonLabelProvider {
    fun getAddonLabel(recipeLabel: RecipeMenu.Label?, priceCatalog: AddOnPriceCatalog?): RecipeMenu.Label?
    fun getAddonLabel(recipeLabel: RecipeLabel?, priceCatalog: AddOnPriceCatalog?): RecipeLabel?
}
