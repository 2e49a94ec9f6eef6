/*
 * Builds the rating drawer header by looking up its title, subtitle and call-to-action text from
 * localised string keys; each call reads the strings again.
 */
package com.zendemex.reciperating.ui.mapper

import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.reciperating.ui.model.RecipeRatingHeaderUiModel

class RecipeHeaderUiModelMapper(private val stringProvider: SimpleStringProvider) {

    fun apply(): RecipeRatingHeaderUiModel = RecipeRatingHeaderUiModel(
        title = stringProvider.getString("homepage.rating_drawer.title"),
        subtitle = stringProvider.getString("homepage.rating_drawer.subtitle"),
        ctaText = stringProvider.getString("homepage.rating_drawer.expand_cta"),
    )
}
