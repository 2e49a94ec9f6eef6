package com.zendemex.core.loyaltyprogramoptindrawerinpostmealselection.ui.model

import androidx.annotation.DrawableRes

/**
 * The opt-in banner: the brand's icon, the program's image and its message (HTML).
 */
data class OptInBannerCta(
    @DrawableRes val hfIcon: Int,
    @DrawableRes val ctaImage: Int,
    val message: String,
)
