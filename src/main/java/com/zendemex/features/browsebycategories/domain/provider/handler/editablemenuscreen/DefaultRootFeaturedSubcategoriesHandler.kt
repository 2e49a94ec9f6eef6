/*
 * Wraps each highlighted subcategory in a CrossSellingSubcategory that carries its parent's id and
 * name. The items it receives stay as they are, in the same order.
 */
package com.zendemex.features.browsebycategories.domain.provider.handler.editablemenuscreen

import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.domain.menu.model.browsebycategories.CrossSellingSubcategory
import com.zendemex.features.browsebycategories.domain.provider.RootEditableWeekItemsProvider

/**
 * Appends the highlighted (featured) subcategories of every parent after the items it receives,
 * as carousels on the browse root, in menu order.
 */
internal class DefaultRootFeaturedSubcategoriesHandler : RootFeaturedSubcategoriesHandler() {

    /**
     * Always true, so this handler runs for any root params.
     */
    override fun shouldHandle(params: RootEditableWeekItemsProvider.Params): Boolean = true

    /**
     * flatMap keeps parent order, then subcategory order, and a parent with no highlighted
     * subcategory adds nothing. For example, input [x] with parent A (a1 highlighted, a2 not) and
     * parent B (b1 highlighted) gives [x, a1, b1]. Every item is marked highlighted and not
     * related, and when there are no parents the input comes back unchanged.
     */
    override fun doHandle(
        editableMenuItemList: List<EditableMenuItem>,
        params: RootEditableWeekItemsProvider.Params
    ): List<EditableMenuItem> = editableMenuItemList + params.menu.categoriesToBrowse.parents.flatMap { parent ->
        parent.subcategories.filter { it.isHighlighted }.map { subcategory ->
            CrossSellingSubcategory(
                parentId = parent.id,
                parentName = parent.name,
                id = subcategory.id,
                name = subcategory.name,
                isHighlighted = true,
                items = subcategory.items,
                isRelatedSubCategory = false,
            )
        }
    }
}
