package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd

import com.zendemex.features.legacy.features.menu.base.ui.view.extrasheader.ExtrasHeaderUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.model.PcbdItem
import com.zendemex.support.presentation.model.ListItemUiModel
import javax.inject.Inject

/**
 * The week's items when only the selected ones show: each item's card, with an extras (or group)
 * header between two neighbours where [ExtrasHeaderTitleProvider] gives one, and no
 * selected/unselected headers.
 */
class PcbdMapperWithoutHeaders @Inject constructor(
    private val itemMapper: PostCutoffBeforeDeliveryItemMapper,
    private val extrasHeaderTitleProvider: ExtrasHeaderTitleProvider,
) {

    fun apply(items: List<PcbdItem>, mealServingSize: Int): List<ListItemUiModel> {
        val listItems = mutableListOf<ListItemUiModel>()
        items.forEachIndexed { index, item ->
            listItems.add(itemMapper.apply(item, mealServingSize))
            val next = items.getOrNull(index + 1) ?: return@forEachIndexed
            val extrasHeaderTitle = extrasHeaderTitleProvider.getTitle(item.recipeItem, next.recipeItem)
            if (extrasHeaderTitle.isNotEmpty()) listItems.add(ExtrasHeaderUiModel(extrasHeaderTitle))
        }
        return listItems
    }
}
