/*
 * Builds the Cook It list from a ShowRecipes intent and stores it with loading stopped. Ready-made
 * cooking item models take priority. Only when they are empty does it map the raw cook-it items,
 * with headers and a past-deliveries item if hasSelectedItemsOnly is false, without headers
 * otherwise.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.view.mapper.CookingScreenUiModelBuilder
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.PostCutoffMapperWithHeaders
import com.zendemex.food.pastdeliveries.api.presentation.PastDeliveriesCookItListItemUiModelProvider
import com.zendemex.support.mvi.Reducer
import javax.inject.Inject

class ShowRecipesReducer @Inject constructor(
    private val cookingScreenUiModelBuilder: CookingScreenUiModelBuilder,
    private val itemMapper: CookItItemMapper,
    private val postCutoffMapperWithHeaders: PostCutoffMapperWithHeaders,
    private val cookItMapperWithoutHeaders: CookItMapperWithoutHeaders,
    private val pastDeliveriesCookItListItemUiModelProvider: PastDeliveriesCookItListItemUiModelProvider
) : Reducer<CookItState, CookItIntents.ShowRecipes> {

    override fun invoke(old: CookItState, intent: CookItIntents.ShowRecipes): CookItState {
        val hasUnselectedItems = !intent.cookItInfo.hasSelectedItemsOnly
        val cookingItemUiModelList = when {
            intent.cookingItemUiModelList.isEmpty() -> legacyCookItUiModelList(
                hasUnselectedItems,
                intent
            )
            else -> cookingScreenUiModelBuilder(intent.cookingItemUiModelList)
        }
        // isExpanded is overwritten from the intent, while the ids, error placeholder and scroll
        // tracking state carry over from the old state.
        return old.copy(
            isExpanded = intent.cookItInfo.isExpanded,
            isLoading = false,
            uiModels = cookingItemUiModelList
        )
    }

    private fun legacyCookItUiModelList(
        hasUnselectedItems: Boolean,
        intent: CookItIntents.ShowRecipes
    ) = when {
        hasUnselectedItems -> {
            // mapItem reads cookItItems at the index it is given, so indices passed back must stay
            // within the list that recipeItems was mapped from.
            postCutoffMapperWithHeaders.apply(
                recipeItems = intent.cookItInfo.cookItItems.map { it.recipeItem },
                mapItem = { index ->
                    itemMapper.apply(
                        index,
                        item = intent.cookItInfo.cookItItems[index],
                        numberOfPeople = intent.cookItInfo.numberOfPeople
                    )
                },
                pastDeliveriesCookItListItemUiModel = pastDeliveriesCookItListItemUiModelProvider()
            )
        }
        else -> cookItMapperWithoutHeaders.apply(
            intent.cookItInfo.cookItItems,
            numberOfPeople = intent.cookItInfo.numberOfPeople
        )
    }
}
