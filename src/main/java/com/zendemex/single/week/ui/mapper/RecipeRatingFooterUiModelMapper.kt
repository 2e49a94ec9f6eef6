package com.zendemex.single.week.ui.mapper

import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.single.week.ui.view.model.RecipeRatingFooterUiModel

class RecipeRatingFooterUiModelMapper(
    private val stringProvider: StringProvider
) {

    /**
     * Takes no input. The title and description come only from the two fixed keys below.
     */
    fun map(): RecipeRatingFooterUiModel =
        RecipeRatingFooterUiModel(
            title = stringProvider.getString(TITLE_KEY),
            description = stringProvider.getString(DESCRIPTION_KEY)
        )

    private companion object {

        private const val TITLE_KEY = "newMyDeliveries.rateRecipe.title"
        private const val DESCRIPTION_KEY = "newMyDeliveries.cta.rateRecipe.title"
    }
}
