/*
 * Builds a flat list from recipe items by walking neighbouring pairs and putting headers between
 * them. A hide header goes after an in-box item that is followed by one not in the box. An extras
 * header goes between any pair for which the title provider returns a non-empty title. After the
 * last item comes a show header if it is in the box, or a hide header if not. An optional cook-it
 * item, when given, replaces every UndeliveredHeaderUiModel.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd

import com.zendemex.domain.menu.recipeitem.model.RecipeItem
import com.zendemex.features.legacy.features.menu.base.ui.view.extrasheader.ExtrasHeaderUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.models.UndeliveredHeaderUiModel
import com.zendemex.support.presentation.model.ListItemUiModel
import javax.inject.Inject

class PostCutoffMapperWithHeaders @Inject constructor(
    private val extrasHeaderTitleProvider: ExtrasHeaderTitleProvider
) {

    fun apply(
        recipeItems: List<RecipeItem>,
        mapItem: (Int) -> ListItemUiModel,
        showHeader: (() -> ListItemUiModel)? = null,
        hideHeader: ((Boolean) -> ListItemUiModel)? = null,
        pastDeliveriesCookItListItemUiModel: ListItemUiModel? = null
    ): List<ListItemUiModel> {
        // A single item is returned alone, with no headers and no cook-it item. An empty list
        // skips the loop below and yields an empty list, or just the cook-it item.
        if (recipeItems.size == 1) return listOf(mapItem(0))

        val sizeOfItemList = recipeItems.size
        val listItems = mutableListOf<ListItemUiModel>()

        var index = 0
        // Each pass adds item index and looks at index+1. With three items the passes run at 0 and
        // 1, and the pass at 1 also adds item 2.
        while (index < sizeOfItemList - 1) {
            val currentRecipe = recipeItems[index]
            val nextRecipe = recipeItems[index + 1]
            listItems.add(mapItem(index))
            if (hideHeader != null) {
                if (currentRecipe.isInTheBox && !nextRecipe.isInTheBox) {
                    // true marks a hide header that sits between in-box and not-in-box items, not
                    // at the end of the list.
                    listItems.add(hideHeader(true))
                }
            }

            val extrasHeaderTitle = extrasHeaderTitleProvider.getTitle(currentRecipe, nextRecipe)
            if (extrasHeaderTitle.isNotEmpty()) {
                listItems.add(ExtrasHeaderUiModel(extrasHeaderTitle))
            }

            // The last item is added only inside the final pass, because the loop stops one short
            // of the end.
            if (index + 1 == sizeOfItemList - 1) {
                listItems.add(mapItem(index + 1))
                if (nextRecipe.isInTheBox) {
                    if (showHeader != null) listItems.add(showHeader())
                } else {
                    if (hideHeader != null) listItems.add(hideHeader(false))
                }
            }
            index += 1
        }
        if (pastDeliveriesCookItListItemUiModel != null) {
            // Any undelivered headers added above are dropped before the cook-it item goes last.
            listItems.removeIf { it is UndeliveredHeaderUiModel }
            listItems.add(pastDeliveriesCookItListItemUiModel)
        }
        return listItems
    }
}
