/*
 * Maps each link size to a bold body text style, which ZestLink applies to its text.
 */
package com.zendemex.design.component.link

import androidx.compose.ui.text.TextStyle
import com.zendemex.design.foundation.ZestTextStyle

/**
 * Link sizes by text style.
 */
enum class LinkSize(val textStyle: TextStyle) {
    Small(ZestTextStyle.bodySmallBold),
    Medium(ZestTextStyle.bodyMediumBold),
    Large(ZestTextStyle.bodyLargeBold),
}
