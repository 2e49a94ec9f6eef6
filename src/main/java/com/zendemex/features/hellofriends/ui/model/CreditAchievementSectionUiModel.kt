/*
 * Combines a header model and a content model into one credit achievement section. Its EMPTY value
 * is built from the EMPTY value of each part.
 */
package com.zendemex.features.hellofriends.ui.model

data class CreditAchievementSectionUiModel(
    val header: CreditAchievementSectionHeaderUiModel,
    val content: CreditAchievementSectionContentUiModel,
) {
    companion object {
        val EMPTY = CreditAchievementSectionUiModel(
            header = CreditAchievementSectionHeaderUiModel.EMPTY,
            content = CreditAchievementSectionContentUiModel.EMPTY
        )
    }
}
