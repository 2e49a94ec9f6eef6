/*
 * Describes a section body: main items, optional items plus a button text, and a no-content
 * placeholder made of an image value and text.
 */
package com.zendemex.features.hellofriends.ui.model

data class OptimizedHistorySectionContentUiModel(
    val items: List<OptimizedHistoryItemUiModel>,
    val optionalItems: List<OptimizedHistoryItemUiModel>,
    val showOptionalItemsButtonText: String,
    val noContentPlaceholder: NoContentPlaceholder
) {
    data class NoContentPlaceholder(
        val image: Int,
        val text: String,
    ) {
        companion object {
            val EMPTY = NoContentPlaceholder(0, "")
        }
    }

    companion object {
        /**
         * Default with no items, a blank button text and the placeholder's own EMPTY, whose image
         * value is zero.
         */
        val EMPTY = OptimizedHistorySectionContentUiModel(
            items = emptyList(),
            optionalItems = emptyList(),
            showOptionalItemsButtonText = "",
            noContentPlaceholder = NoContentPlaceholder.EMPTY
        )
    }
}
