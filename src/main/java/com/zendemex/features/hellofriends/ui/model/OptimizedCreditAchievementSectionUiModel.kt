/*
 * Combines the credit achievement header and content into one section model.
 */
package com.zendemex.features.hellofriends.ui.model

data class OptimizedCreditAchievementSectionUiModel(
    val header: OptimizedCreditAchievementSectionHeaderUiModel,
    val content: OptimizedCreditAchievementSectionContentUiModel,
) {
    companion object {
        /**
         * Built from each part's EMPTY, so the whole section can start in a defined, non-null
         * state.
         */
        val EMPTY = OptimizedCreditAchievementSectionUiModel(
            header = OptimizedCreditAchievementSectionHeaderUiModel.EMPTY,
            content = OptimizedCreditAchievementSectionContentUiModel.EMPTY,
        )
    }
}
