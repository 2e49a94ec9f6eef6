package com.zendemex.design.component.bottomnavigation

import androidx.annotation.DrawableRes

/**
 * One tab of the bottom navigation: its [id], [title] and [icon].
 */
data class ZestBottomNavigationItem(
    val id: String,
    val title: String,
    val icon: Icon,
) {
    /**
     * The tab's drawables when selected and not, the badge shown on it (empty for none) and what
     * it is read as.
     */
    data class Icon(
        @DrawableRes val unselected: Int,
        @DrawableRes val selected: Int,
        val badgeText: String,
        val accessibilityLabel: String,
    )
}
