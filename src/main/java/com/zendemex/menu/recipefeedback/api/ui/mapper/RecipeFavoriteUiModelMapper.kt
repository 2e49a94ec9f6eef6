/*
 * Turns a recipe's favourite state into the heart's UI model, including its spoken label.
 */
package com.zendemex.menu.recipefeedback.api.ui.mapper

import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.menu.recipefeedback.api.domain.model.RecipeFavorite
import com.zendemex.menu.recipefeedback.api.ui.model.RecipeFavoriteUiModel

/** The favourite heart of [favorite], read out with the recipe's [productName]. */
class RecipeFavoriteUiModelMapper(private val stringProvider: StringProvider) {

    /**
     * The label describes what a tap will do: a favourite gets the remove text and any other
     * recipe gets the add text, each formatted with productName.
     */
    fun toModel(productName: String, favorite: RecipeFavorite): RecipeFavoriteUiModel =
        RecipeFavoriteUiModel(
            recipeId = favorite.recipeId,
            isFavorite = favorite.isFavorite,
            accessibility = stringProvider.getString(
                if (favorite.isFavorite) "recipe.favorite.remove.accessibility" else "recipe.favorite.add.accessibility",
                productName,
            ),
        )
}
