/*
 * Draws the card surface shared by the Compose cards and the navigational card view. It also maps
 * a CardStyle to the elevation and border passed into that surface. An Elevated style gives a
 * shadow and no border, an Outlined style gives a border and no shadow, and any other style gives
 * neither.
 */
package com.zendemex.design.component.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.wrappers.zestRipple

/**
 * The surface every Zest card draws: shadow, clip, background, border and, when [onClick] is
 * given, the click with its ripple.
 */
@Composable
internal fun ZestCardSurface(
    modifier: Modifier,
    shape: Shape,
    backgroundColor: Color,
    elevation: Dp = ZestElevation.none,
    border: BorderStroke? = null,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    testTag: String? = null,
    content: @Composable () -> Unit,
) {
    // The shadow comes before clip because a shadow drawn after the clip would be cut off. Clip
    // then keeps the background, border and ripple inside the shape.
    Box(
        modifier = modifier
            .shadow(elevation, shape)
            .clip(shape)
            .background(backgroundColor, shape)
            .then(if (border != null) Modifier.border(border, shape) else Modifier)
            .then(
                if (onClick != null) {
                    // When interactionSource is null, clickable makes its own source for the
                    // ripple. Setting enabled to false only stops clicks; the surface looks the
                    // same.
                    Modifier.clickable(enabled = enabled, role = Role.Button, indication = zestRipple(),
                        interactionSource = null, onClick = onClick)
                } else {
                    // Without onClick there is no clickable node, so the card is neither focusable
                    // nor announced as a button.
                    Modifier
                },
            )
            .then(if (testTag != null) Modifier.testTag(testTag) else Modifier),
    ) {
        content()
    }
}

internal val CardStyle.elevation: Dp
    get() = (this as? CardStyle.Elevated)?.elevation ?: ZestElevation.none

internal val CardStyle.border: BorderStroke?
    get() = (this as? CardStyle.Outlined)?.border
