/*
 * Picks the label to show for an add-on: a promotional label from the add-on's price catalog wins
 * over the recipe's own label. Both public overloads share one catalog lookup and differ only in
 * the label type they build, and each copies the promotion's text into both the id and the text.
 */
package com.zendemex.core.food.productlabel.domain.mapper

import com.zendemex.core.food.productlabel.api.domain.mapper.AddonLabelProvider
import com.zendemex.domain.menu.model.AddOnPriceCatalog
import com.zendemex.domain.menu.model.AddOnPromotionalLabel
import com.zendemex.domain.menu.model.RecipeMenu
import com.zendemex.food.recipe.api.domain.model.RecipeLabel

class DefaultAddonLabelProvider : AddonLabelProvider {
    override fun getAddonLabel(recipeLabel: RecipeMenu.Label?, priceCatalog: AddOnPriceCatalog?): RecipeMenu.Label? {
        val promotionalLabel = getPromotionalLabel(priceCatalog)
        // If the catalog, its additional information or its promotional label is null, or the
        // promotion is not a PromotionalLabel, the conversion gives null and the recipe label is
        // returned unchanged.
        return promotionalLabel?.toRecipeMenuLabel() ?: recipeLabel
    }

    override fun getAddonLabel(recipeLabel: RecipeLabel?, priceCatalog: AddOnPriceCatalog?): RecipeLabel? {
        val promotionalLabel = getPromotionalLabel(priceCatalog)
        return promotionalLabel?.toRecipeLabel() ?: recipeLabel
    }

    private fun getPromotionalLabel(priceCatalog: AddOnPriceCatalog?): AddOnPromotionalLabel? {
        return priceCatalog?.additionalInformation?.promotionalLabel
    }

    private fun AddOnPromotionalLabel.toRecipeLabel(): RecipeLabel? {
        return when (this) {
            is AddOnPromotionalLabel.PromotionalLabel -> {
                // The promotion's text doubles as the id, so two promotions with the same text
                // produce labels with equal ids.
                RecipeLabel(
                    id = text,
                    text = text,
                    backgroundColor = backgroundColor,
                    foregroundColor = foregroundColor
                )
            }
            else -> null
        }
    }

    private fun AddOnPromotionalLabel.toRecipeMenuLabel(): RecipeMenu.Label? {
        return when (this) {
            is AddOnPromotionalLabel.PromotionalLabel -> {
                // Same field mapping as toRecipeLabel but for the menu label type, so a change to
                // one mapping needs the same change here.
                RecipeMenu.Label(
                    id = text,
                    text = text,
                    backgroundColor = backgroundColor,
                    foregroundColor = foregroundColor
                )
            }
            else -> null
        }
    }
}
