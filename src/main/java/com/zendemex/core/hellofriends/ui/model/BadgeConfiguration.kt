package com.zendemex.core.hellofriends.ui.model

import androidx.annotation.ColorRes

/**
 * A badge on a referral card: its [title] on a background of the colour resource [color].
 */
data class BadgeConfiguration(
    val title: String,
    @ColorRes val color: Int,
)
