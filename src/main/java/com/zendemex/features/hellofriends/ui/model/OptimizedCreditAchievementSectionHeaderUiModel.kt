/*
 * Carries the title, subtitle and accessibility data for the credit achievement section header.
 */
package com.zendemex.features.hellofriends.ui.model

data class OptimizedCreditAchievementSectionHeaderUiModel(
    val title: String,
    val subtitle: String,
    val accessibility: ExpandableSectionAccessibilityUiModel,
) {
    companion object {
        /**
         * The default header has a blank title and a blank subtitle.
         */
        val EMPTY = OptimizedCreditAchievementSectionHeaderUiModel(
            title = "",
            subtitle = "",
            accessibility = ExpandableSectionAccessibilityUiModel.EMPTY,
        )
    }
}
