/*
 * Holds the icon, title and accessibility data for one invite history section header, plus a
 * ready-made default value.
 */
package com.zendemex.features.hellofriends.ui.model

import androidx.annotation.DrawableRes
import com.zendemex.features.hellofriends.R

data class InviteHistorySectionHeaderUiModel(
    @DrawableRes val icon: Int,
    val title: String,
    val accessibility: ExpandableSectionAccessibilityUiModel,
) {
    companion object {
        /**
         * The default has a blank title but still points at a real drawable resource for its icon.
         */
        val EMPTY = InviteHistorySectionHeaderUiModel(
            icon = R.drawable.ic_tag_outline_24,
            title = "",
            accessibility = ExpandableSectionAccessibilityUiModel.EMPTY,
        )
    }
}
