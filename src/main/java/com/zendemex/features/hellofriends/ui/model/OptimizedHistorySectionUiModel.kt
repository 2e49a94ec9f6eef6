/*
 * Combines a section header with its content into one section model.
 */
package com.zendemex.features.hellofriends.ui.model

data class OptimizedHistorySectionUiModel(
    val header: OptimizedHistorySectionHeaderUiModel,
    val content: OptimizedHistorySectionContentUiModel
) {
    companion object {
        /**
         * Built from the header and content EMPTY values, so this single default fills the whole
         * nested section structure.
         */
        val EMPTY = OptimizedHistorySectionUiModel(
            header = OptimizedHistorySectionHeaderUiModel.EMPTY,
            content = OptimizedHistorySectionContentUiModel.EMPTY
        )
    }
}
