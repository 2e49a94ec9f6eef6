/*
 * Turns an item-based key function into an index-only lookup over items; the key function never
 * sees the index.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.composable

internal class ParentCategoryItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
