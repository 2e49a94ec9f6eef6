/*
 * Builds the recipe carousel shown once it is time to cook: a fixed localized header plus one
 * cook-it recipe model per cook-it item. Each item is mapped by CookItRecipeUiModelMapper.
 */
package com.zendemex.single.week.ui.mapper

import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.single.week.model.CookItInfo
import com.zendemex.single.week.ui.view.model.CookItRecipeUiModel
import com.zendemex.single.week.ui.view.model.RecipeCarouselHeaderUiModel
import com.zendemex.single.week.ui.view.model.RecipeCarouselUiModel
import javax.inject.Inject

class RecipeCarouselUiModelMapper @Inject constructor(
    private val cookItRecipeUiModelMapper: CookItRecipeUiModelMapper,
    private val stringProvider: StringProvider
) {

    /**
     * The header here is a plain string with no decorations, unlike the counted headers built for
     * packing and on-the-way deliveries.
     */
    fun apply(cookItInfo: CookItInfo): RecipeCarouselUiModel =
        RecipeCarouselUiModel(
            recipeCarouselHeaderUiModel = RecipeCarouselHeaderUiModel(
                text = AnnotatedStringWrapper(
                    text = stringProvider.getString(HEADER_TITLE_KEY)
                )
            ),
            cookItRecipeUiModels = getCookItRecipeUiModels(cookItInfo)
        )

    /**
     * Each item is mapped with its position in cookItItems and the shared numberOfPeople, so list
     * order decides the indexes. An empty item list gives an empty recipe list, and the header is
     * still set.
     */
    private fun getCookItRecipeUiModels(cookItInfo: CookItInfo): List<CookItRecipeUiModel> =
        cookItInfo.cookItItems.mapIndexed { index, cookItItem ->
            cookItRecipeUiModelMapper.apply(
                index,
                cookItItem,
                cookItInfo.numberOfPeople
            )
        }

    private companion object {

        private const val HEADER_TITLE_KEY = "newMyDeliveries.postCutOff.mealsTitle.timeToCook"
    }
}
