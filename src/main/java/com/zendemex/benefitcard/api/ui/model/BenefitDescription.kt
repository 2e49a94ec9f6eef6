package com.zendemex.benefitcard.api.ui.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper

/**
 * One line of a benefit card's text, with an optional icon before or after it.
 */
data class BenefitDescription(
    val text: AnnotatedStringWrapper,
    val leadingIcon: DescriptionIcon? = null,
    val trailingIcon: DescriptionIcon? = null,
) {
    data class DescriptionIcon(@DrawableRes val icon: Int, val color: Color)
}
