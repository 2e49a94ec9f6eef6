package com.zendemex.design.component.button

import androidx.annotation.DrawableRes

/**
 * An icon shown in a button next to its text.
 */
data class ButtonIcon(
    @DrawableRes val icon: Int,
    val alignment: IconAlignment = IconAlignment.TextStart,
    val contentDescription: String? = null,
)
