package com.zendemex.core.loyaltychallenge.ui.home.model

import androidx.annotation.DrawableRes

/** The home's loyalty challenge banner: its texts and picture. */
data class HomeLoyaltyChallengeBannerUiModel(
    val title: String,
    val message: String,
    @DrawableRes val imageResId: Int,
)
