/*
 * Turns a key function of (index, item) into an index-only key lookup over items for a lazy list.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.composable

internal class ParentCategoryIndexedItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
