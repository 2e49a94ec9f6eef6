/*
 * Adapts an item-based content type function to the index-based form a lazy list expects by
 * reading items[index].
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.composable

internal class ParentCategoryContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
