package com.zendemex.design.component.banner

/**
 * Which texts of a banner show.
 */
data class BannerContentVisibility(
    val isTitleVisible: Boolean = true,
    val isSubtitleVisible: Boolean = true,
)
