/*
 * Draws a tappable icon: a fixed 40dp box is shaped, shadowed and filled in colours that a
 * ZestButtonColors gives for the current state and pressed flag, and the drawable sits at 24dp in
 * its centre. Every value with alias parameters resolves to the first non-null alias before
 * falling back to the main parameter. One remembered interaction source feeds both the click
 * ripple and the pressed flag.
 */
package com.zendemex.design.component.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.wrappers.zestRipple

/**
 * A button that is only an icon, in a 40dp touch area. iconRes, imageRes, iconResourceId and id
 * are other names for [icon]; testTag and tags for [testTags]; colorPresets, colorConfiguration
 * and zestColor for [colors]; zestCornerRadiusToken for [cornerRadius]; zestElevationToken for
 * [elevation].
 */
@Composable
fun ZestIconButton(
    @DrawableRes icon: Int? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ZestButtonColors = ZestButtonDefaults.ColorPresets.primaryTransparent,
    state: ZestButtonState = ZestButtonState.Enabled,
    contentDescription: String? = null,
    elevation: Dp = ZestElevation.none,
    cornerRadius: Dp = ZestCornerRadius.full,
    testTags: ButtonTestTags = ButtonTestTags("ZEST_ICON_BUTTON"),
    @DrawableRes iconRes: Int? = null,
    @DrawableRes imageRes: Int? = null,
    @DrawableRes iconResourceId: Int? = null,
    @DrawableRes id: Int? = null,
    testTag: ButtonTestTags? = null,
    tags: ButtonTestTags? = null,
    colorPresets: ZestButtonColors? = null,
    colorConfiguration: ZestButtonColors? = null,
    zestColor: ZestButtonColors? = null,
    zestCornerRadiusToken: Dp? = null,
    zestElevationToken: Dp? = null,
) {
    // Remembered so the same source lives across recompositions; clickable reports presses into it
    // and the next line reads them back.
    val interactionSource = remember { MutableInteractionSource() }
    // Read into both the background and the tint, so the whole button changes colour while a
    // finger is down.
    val pressed by interactionSource.collectIsPressedAsState()
    val shape = RoundedCornerShape(zestCornerRadiusToken ?: cornerRadius)
    val elevation = zestElevationToken ?: elevation
    // The first non-null wins, in this order: icon, iconRes, imageRes, iconResourceId, id. With
    // icon null and both imageRes and id set, imageRes is drawn.
    val drawable = icon ?: iconRes ?: imageRes ?: iconResourceId ?: id
    // The aliases outrank colors: colorPresets, then colorConfiguration, then zestColor; colors is
    // used only when all three are null.
    val buttonColors = colorPresets ?: colorConfiguration ?: zestColor ?: colors
    // Clickable is on only in the Enabled state, so Disabled, Loading and Progress buttons ignore
    // taps. The test tag comes from testTag, then tags, then testTags.
    Box(
        modifier = modifier
            .size(TOUCH_SIZE)
            .shadow(elevation, shape)
            .clip(shape)
            .background(buttonColors.background(state, pressed), shape)
            .clickable(
                interactionSource = interactionSource,
                indication = zestRipple(bounded = false),
                enabled = state.isClickable,
                role = Role.Button,
                onClick = onClick,
            )
            .testTag((testTag ?: tags ?: testTags).buttonTag),
        contentAlignment = Alignment.Center,
    ) {
        // With no drawable the box is still drawn and still takes taps, just with nothing inside.
        if (drawable != null) {
            Image(
                painter = painterResource(drawable),
                contentDescription = contentDescription,
                colorFilter = ColorFilter.tint(buttonColors.content(state, pressed)),
                modifier = Modifier.size(ICON_SIZE),
            )
        }
    }
}

/**
 * A 24dp icon centred in this 40dp box leaves 8dp on each side.
 */
private val TOUCH_SIZE = 40.dp
private val ICON_SIZE = 24.dp
