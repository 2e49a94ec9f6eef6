package com.zendemex.benefitcard.api.ui.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/**
 * What heads a benefit card: a status pill, a partner's logo, or nothing.
 */
sealed interface BenefitLabel {
    data class Pill(val backgroundColor: Color, @DrawableRes val resId: Int, val text: String) : BenefitLabel
    data class Logo(@DrawableRes val resId: Int) : BenefitLabel
    data object None : BenefitLabel
}
