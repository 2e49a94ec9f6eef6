/*
 * Draws a round, unelevated icon button with a half-transparent dark background and a light icon,
 * or nothing when it is not visible. The click handler is optional, and a null handler still gives
 * a button that does nothing when tapped.
 */
package com.zendemex.features.legacy.features.menu.base.ui.view.recipeiconbutton

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestIconButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestElevation

@Composable
fun RecipeIconButton(
    modifier: Modifier = Modifier,
    visible: Boolean,
    @DrawableRes iconRes: Int,
    contentDescription: String = "",
    onClick: (() -> Unit)?
) {
    // When not visible, nothing is emitted, so the button takes no layout space instead of being
    // hidden in place.
    if (visible) {
        // Colors, corner radius and elevation are fixed here, so callers can change only the icon,
        // description, click handler and modifier.
        ZestIconButton(
            iconRes = iconRes,
            onClick = { onClick?.invoke() },
            modifier = modifier,
            contentDescription = contentDescription,
            colors = ZestButtonColors(
                backgroundColor = ZestColor.Functional.neutral800.copy(alpha = 0.5f),
                contentColor = ZestColor.Functional.neutral100
            ),
            cornerRadius = ZestCornerRadius.full,
            elevation = ZestElevation.none
        )
    }
}
