/*
 * Trims cross-selling subcategories in an editable menu list. Each CrossSellingSubcategory keeps
 * only its Addon items, de-duplicated by recipe id and capped at 9, and is dropped if fewer than 4
 * remain. Other items pass through unchanged and in order.
 */
package com.zendemex.features.browsebycategories.domain.provider.handler

import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.domain.menu.model.browsebycategories.CrossSellingSubcategory

internal class DefaultCrossSellingCarouselHandler<T> : CrossSellingCarouselHandler<T>() {

    override fun doHandle(editableMenuItemList: List<EditableMenuItem>, params: T): List<EditableMenuItem> {
        return editableMenuItemList
            .filterAddonsAndTakeFirstMaximumSizeDistinctItems()
            .removeCrossSellingCategoriesWithLessThanMinimumSizeItems()
    }

    /**
     * Duplicates are removed before the cap, so they never use up slots: 12 addons with 8 distinct
     * recipe ids keep 8, each the first occurrence.
     */
    private fun List<EditableMenuItem>.filterAddonsAndTakeFirstMaximumSizeDistinctItems() = map { item ->
        when (item) {
            is CrossSellingSubcategory -> {
                val addons = item.items.filterIsInstance<Addon>()
                item.copy(
                    items = addons
                        .distinctBy { it.recipe.id }
                        .take(MAX_CROSS_SELLING_SUBCATEGORY_ITEMS)
                )
            }

            else -> item
        }
    }

    /**
     * Runs after the cap, so a subcategory left with 3 addons is removed, while one with 4 to 9
     * stays.
     */
    private fun List<EditableMenuItem>.removeCrossSellingCategoriesWithLessThanMinimumSizeItems() = filter { item ->
        when (item) {
            is CrossSellingSubcategory -> item.items.size >= MIN_CROSS_SELLING_SUBCATEGORY_ITEMS
            else -> true
        }
    }

    /**
     * Returns true for any params, so this handler never opts out.
     */
    override fun shouldHandle(params: T) = true

    companion object {
        private const val MAX_CROSS_SELLING_SUBCATEGORY_ITEMS = 9
        private const val MIN_CROSS_SELLING_SUBCATEGORY_ITEMS = 4
    }
}
