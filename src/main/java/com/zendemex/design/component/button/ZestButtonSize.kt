/*
 * Maps each of three button sizes to a minimum height and an icon size, which are set in the
 * constructor, and to a text style and inner padding, which getters choose with a when over the
 * constant.
 */
package com.zendemex.design.component.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * Button sizes: the minimum height, the text style and the inner padding of each.
 */
enum class ZestButtonSize(val minHeight: Dp, val iconSize: Dp) {
    Small(minHeight = 32.dp, iconSize = 16.dp),
    Medium(minHeight = 40.dp, iconSize = 20.dp),
    Large(minHeight = 48.dp, iconSize = 24.dp);

    val textStyle: TextStyle
        get() = when (this) {
            Small -> ZestTextStyle.bodySmallBold
            // Medium and Large share one text style, so only their height, icon size and padding
            // tell them apart.
            Medium, Large -> ZestTextStyle.bodyMediumBold
        }

    val contentPadding: PaddingValues
        get() = when (this) {
            Small -> PaddingValues(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.extraSmall)
            Medium -> PaddingValues(horizontal = ZestSpacing.medium_1, vertical = ZestSpacing.small_1)
            Large -> PaddingValues(horizontal = ZestSpacing.medium_2, vertical = ZestSpacing.small_2)
        }
}
