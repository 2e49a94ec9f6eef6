package com.zendemex.features.loyaltyprogram.hub.ui.model

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import java.io.Serializable

/**
 * The picture of a reward or celebration: a drawable or a Lottie animation.
 */
sealed interface Icon : Serializable {
    data class Static(@DrawableRes val imageRes: Int) : Icon
    data class Animated(@RawRes val imageRes: Int) : Icon
}
