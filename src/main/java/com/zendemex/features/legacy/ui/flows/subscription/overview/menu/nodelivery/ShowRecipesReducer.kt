/*
 * Rebuilds the whole no-delivery list from a ShowNoDeliveryItems intent and writes it into state,
 * clearing the loading flag and storing the expanded flag. The status model always comes first. A
 * collapsed section then adds one show-header. An expanded section adds a hide-header with a
 * divider, then the mapped recipe rows, then a hide-header without a divider.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.mapper.RecipeListWithExtrasHeadersMapper
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.mapper.UndeliveredHeaderMapper
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.mapper.NoDeliveryMapper
import com.zendemex.support.mvi.Reducer
import com.zendemex.support.presentation.model.ListItemUiModel
import javax.inject.Inject

class ShowRecipesReducer @Inject constructor(
    private val noDeliveryItemMapper: NoDeliveryItemMapper,
    private val recipeListWithExtrasHeadersMapper: RecipeListWithExtrasHeadersMapper,
    private val noDeliveryMapper: NoDeliveryMapper,
    private val undeliveredHeaderMapper: UndeliveredHeaderMapper
) : Reducer<NoDeliveryState, NoDeliveryIntents.ShowNoDeliveryItems> {

    override fun invoke(old: NoDeliveryState, intent: NoDeliveryIntents.ShowNoDeliveryItems): NoDeliveryState {
        // A fresh list is built on every call, so the previous uiModels are replaced rather than
        // appended to.
        val uiModels = mutableListOf<ListItemUiModel>()
        val statusInfo = noDeliveryMapper.apply(intent.noDeliveryInfo.deliveryStatus)

        uiModels.add(statusInfo)

        if (intent.noDeliveryInfo.isExpanded) {
            addUiModelsForExpanded(uiModels, intent)
        } else {
            addUiModelsForCollapsed(uiModels)
        }

        // isExpanded comes from the intent rather than old state, and
        // ToggleUndeliveredSectionMiddleware reads it on the next toggle to choose the opposite
        // value.
        return old.copy(
            uiModels = uiModels,
            isLoading = false,
            isExpanded = intent.noDeliveryInfo.isExpanded
        )
    }

    private fun addUiModelsForCollapsed(uiModels: MutableList<ListItemUiModel>) {
        uiModels.add(undeliveredHeaderMapper.showUndeliveredHeaderModel)
    }

    /**
     * Example: with three items the list becomes status, hide-header with divider, the mapper's
     * output for three recipes, and hide-header without divider.
     */
    private fun addUiModelsForExpanded(uiModels: MutableList<ListItemUiModel>, intent: NoDeliveryIntents.ShowNoDeliveryItems) {
        uiModels.add(undeliveredHeaderMapper.getHideUndeliveredHeaderModel(showDivider = true))

        val noDeliveryItems = intent.noDeliveryInfo.noDeliveryItems
        val recipes = noDeliveryItems.map { it.recipeItem }

        // The mapper gets only the recipe items, and its callback indexes back into
        // noDeliveryItems by position. This works because recipes keeps the same order and length
        // as noDeliveryItems. Every row receives the same numberOfPeople.
        uiModels.addAll(
            recipeListWithExtrasHeadersMapper.apply(recipes) { position ->
                noDeliveryItemMapper.apply(
                    intent.noDeliveryInfo.numberOfPeople,
                    noDeliveryItems[position],
                    position
                )
            }
        )

        uiModels.add(undeliveredHeaderMapper.getHideUndeliveredHeaderModel(showDivider = false))
    }
}
