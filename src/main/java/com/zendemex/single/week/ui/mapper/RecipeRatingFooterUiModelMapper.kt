package com.zendemex.single.week.ui.mapper

import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.single.week.ui.view.model.RecipeRatingFooterUiModel
import javax.inject.Inject

class RecipeRatingFooterUiModelMapper @Inject constructor(
    private val stringProvider: StringProvider
) {

    /**
     * Takes no input. The title and rating button text come only from the two fixed keys below.
     */
    fun map(): RecipeRatingFooterUiModel =
        RecipeRatingFooterUiModel(
            title = stringProvider.getString(TITLE_KEY),
            ratingButtonText = stringProvider.getString(DESCRIPTION_KEY)
        )

    private companion object {

        private const val TITLE_KEY = "newMyDeliveries.rateRecipe.title"
        private const val DESCRIPTION_KEY = "newMyDeliveries.cta.rateRecipe.title"
    }
}
