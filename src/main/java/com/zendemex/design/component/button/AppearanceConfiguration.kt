package com.zendemex.design.component.button

import androidx.compose.ui.unit.Dp

/**
 * The size and corner radius of a button described by a [ZestButtonUiModel].
 */
data class AppearanceConfiguration(
    val size: ZestButtonSize,
    val cornerRadius: Dp = ZestButtonDefaults.cornerRadius,
) {
    companion object {
        /** The large filled button. */
        val primaryLarge = AppearanceConfiguration(ZestButtonSize.Large)

        /** The large outlined button. */
        val outlineLarge = AppearanceConfiguration(ZestButtonSize.Large)
    }
}
