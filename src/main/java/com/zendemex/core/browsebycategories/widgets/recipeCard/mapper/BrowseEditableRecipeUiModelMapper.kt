package com.zendemex.core.browsebycategories.widgets.recipeCard.mapper

import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeUiModel
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.ScrollPosition
import com.zendemex.core.browsebycategories.widgets.shared.model.BrowseEditableWeekInfo
import com.zendemex.usecase.Mapper

/**
 * The recipe cards of a browse page: the week's items as editable recipe cards, in order, and the
 * index the list scrolls to (none keeps the current position).
 */
class BrowseEditableRecipeUiModelMapper(
    private val browseEditableWeekListMapper: BrowseEditableWeekListMapper,
) : Mapper<BrowseEditableRecipeUiModelMapper.Params, BrowseRecipeUiModel> {

    override fun apply(input: Params): BrowseRecipeUiModel = with(input.editableRecipeInfo) {
        BrowseRecipeUiModel(
            editableRecipes = browseEditableWeekListMapper.apply(
                BrowseEditableWeekListMapperParams(
                    editableMenuItemList = items,
                    deliveryDateStatus = deliveryDate.status,
                    country = country,
                    subscriptionPreset = subscriptionPreset,
                    numberOfPeople = deliveryDate.boxSpecs.numberOfPeople,
                )
            ),
            scrollPosition = input.scrollToIndex?.let { ScrollPosition.ScrollToIndex(it) } ?: ScrollPosition.KeepCurrent,
        )
    }

    data class Params(
        val editableRecipeInfo: BrowseEditableWeekInfo,
        val scrollToIndex: Int?,
    )
}
