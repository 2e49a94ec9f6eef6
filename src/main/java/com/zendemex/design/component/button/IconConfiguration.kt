package com.zendemex.design.component.button

import androidx.annotation.DrawableRes

/**
 * The icon of a button described by a [ZestButtonUiModel] and the side of the text it sits on.
 */
data class IconConfiguration(
    @DrawableRes val iconRes: Int,
    val iconAlignment: IconAlignment = IconAlignment.TextStart,
) {
    fun toButtonIcon(): ButtonIcon = ButtonIcon(icon = iconRes, alignment = iconAlignment)
}
