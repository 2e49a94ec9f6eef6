/*
 * Describes the header of an expandable credit achievement section. It pairs an icon and texts
 * with the click labels for the expanded and collapsed states.
 */
package com.zendemex.features.hellofriends.ui.model

import androidx.annotation.DrawableRes
import com.zendemex.features.hellofriends.R

data class CreditAchievementSectionHeaderUiModel(
    @DrawableRes val icon: Int,
    val title: String,
    val subtitle: String,
    val accessibility: ExpandableSectionAccessibilityUiModel,
) {
    companion object {
        /**
         * The default uses the trophy icon with blank texts.
         */
        val EMPTY = CreditAchievementSectionHeaderUiModel(
            icon = R.drawable.ic_trophy_dollar_outline_24,
            title = "",
            subtitle = "",
            accessibility = ExpandableSectionAccessibilityUiModel.EMPTY,
        )
    }
}
