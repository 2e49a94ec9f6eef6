/*
 * Draws the Zest icon button from two public entry points, and both pass a resolved icon, colour
 * set, corner radius, container side, icon side and optional test tag to the private
 * IconButtonSurface. The first maps a tone and emphasis to ZestButtonColors through
 * iconButtonColors and its filled or bare helpers, and maps its shape and size enums to
 * dimensions. The second takes its colours and a button size from the caller. IconButtonSurface
 * tracks presses through a remembered interaction source, so the background and icon tint change
 * while pressed, and clicks work only when a handler is set and the state allows them.
 */
package com.zendemex.design.component.iconbutton

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.component.iconbutton.IconButtonColor
import com.zendemex.design.wrappers.zestRipple

/**
 * The Zest icon button: [icon] in a [shape] of [size], coloured for its [emphasis] and [type]
 * in its [state]. Only an enabled button with a click handler reacts to clicks. imageResId,
 * resourceId and resourceIcon are other names for [icon]; iconButtonClickEvent for [onClick];
 * buttonType for [type].
 */
@Composable
fun ZestIconButton(
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    contentDescription: String? = null,
    emphasis: ZestIconButtonEmphasis = ZestIconButtonEmphasis.Primary,
    type: ZestIconButtonType = ZestIconButtonType.Brand,
    shape: ZestIconButtonShape = ZestIconButtonShape.Circle,
    size: ZestIconButtonSize = ZestIconButtonSize.Medium,
    state: ZestIconButtonState = ZestIconButtonState.Enabled,
    @DrawableRes imageResId: Int? = null,
    @DrawableRes resourceId: Int? = null,
    @DrawableRes resourceIcon: Int? = null,
    iconButtonClickEvent: (() -> Unit)? = null,
    buttonType: ZestIconButtonType? = null,
) {
    // Each alias argument wins over its main one when it is set: iconButtonClickEvent over
    // onClick, and buttonType over type. The icon is the first non-null of icon, imageResId,
    // resourceId and resourceIcon, so icon = null, imageResId = A and resourceId = B draws A. No
    // test tag is passed, so this form is never tagged.
    IconButtonSurface(
        onClick = iconButtonClickEvent ?: onClick,
        modifier = modifier,
        icon = icon ?: imageResId ?: resourceId ?: resourceIcon,
        contentDescription = contentDescription,
        colors = iconButtonColors(emphasis, buttonType ?: type),
        state = state,
        cornerRadius = shape.cornerRadius,
        containerSize = size.containerSize,
        iconSize = size.iconSize,
        testTag = null,
    )
}

/**
 * An icon button in explicit button [colors] and a button [size] (its minimum height is the side
 * of the touch area), for screens that colour it themselves. imageRes is the icon, [testTag]
 * tags the button.
 */
@Composable
fun ZestIconButton(
    @DrawableRes imageRes: Int,
    onClick: () -> Unit,
    colors: ZestButtonColors,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    state: ZestIconButtonState = ZestIconButtonState.Enabled,
    size: ZestButtonSize = ZestButtonSize.Medium,
    testTag: String = DEFAULT_TEST_TAG,
) {
    // The button here is always round, and its side is the button size's minHeight. An empty
    // testTag becomes null, so passing "" leaves the button untagged rather than tagged with an
    // empty string.
    IconButtonSurface(
        onClick = onClick,
        modifier = modifier,
        icon = imageRes,
        contentDescription = contentDescription,
        colors = colors,
        state = state,
        cornerRadius = ZestIconButtonShape.Circle.cornerRadius,
        containerSize = size.minHeight,
        iconSize = size.iconSize,
        testTag = testTag.ifEmpty { null },
    )
}

/**
 * Shared body of both overloads: a box of containerSize on each side, clipped to a rounded shape,
 * filled and optionally outlined from colors, clickable as a button, with the icon centred and
 * tinted. When icon is null, the box is still drawn and still clickable.
 */
@Composable
private fun IconButtonSurface(
    onClick: (() -> Unit)?,
    modifier: Modifier,
    @DrawableRes icon: Int?,
    contentDescription: String?,
    colors: ZestButtonColors,
    state: ZestIconButtonState,
    cornerRadius: Dp,
    containerSize: Dp,
    iconSize: Dp,
    testTag: String?,
) {
    // One remembered interaction source feeds both the clickable and the pressed state, so the
    // colours follow the same presses that start the ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // Enabled maps to the enabled button state and Disabled to the disabled one. The mapped state
    // picks the colours and, through isClickable, decides whether clicks are taken.
    val buttonState = if (state == ZestIconButtonState.Enabled) ZestButtonState.Enabled else ZestButtonState.Disabled
    // The same shape is used to clip, fill and outline, so the ripple and the border stay inside
    // the rounded corners.
    val outline = RoundedCornerShape(cornerRadius)
    // A disabled button draws its border in the disabled content colour, so the outline fades with
    // the icon.
    val borderColor = if (buttonState == ZestButtonState.Disabled) colors.disabledContentColor else colors.borderColor
    // Order matters here: the clip comes before clickable, so the ripple is cut to the shape. The
    // border is added only when colors.borderColor is not fully transparent, so tertiary sets,
    // built with Color.Transparent, draw no outline. Clicks are enabled only with a non-null
    // onClick and a clickable state.
    Box(
        modifier = modifier
            .size(containerSize)
            .clip(outline)
            .background(colors.background(buttonState, pressed), outline)
            .then(
                if (colors.borderColor.alpha > 0f) Modifier.border(ZestOutline.small, borderColor, outline) else Modifier,
            )
            .clickable(
                interactionSource = interactionSource,
                indication = zestRipple(),
                enabled = onClick != null && buttonState.isClickable,
                role = Role.Button,
                onClick = { onClick?.invoke() },
            )
            .then(if (testTag != null) Modifier.testTag(testTag) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        if (icon != null) {
            // The icon is tinted with the content colour for the current state and press, so one
            // drawable serves every tone.
            Image(
                painter = painterResource(icon),
                contentDescription = contentDescription,
                colorFilter = ColorFilter.tint(colors.content(buttonState, pressed)),
                modifier = Modifier.size(iconSize),
            )
        }
    }
}

/**
 * The icon button tokens of one tone and emphasis: primary is filled, secondary outlined on a
 * clear surface, tertiary the icon alone; each darkens while pressed.
 */
private fun iconButtonColors(emphasis: ZestIconButtonEmphasis, type: ZestIconButtonType): ZestButtonColors =
    when (type) {
        // Every tone has the same three emphases. Primary goes through filled, with default,
        // pressed and disabled backgrounds. Secondary goes through bare with a border token.
        // Tertiary goes through bare without one, so it keeps the transparent default and draws no
        // outline.
        ZestIconButtonType.Brand -> when (emphasis) {
            ZestIconButtonEmphasis.Primary -> filled(
                IconButtonColor.BrandPrimaryBackgroundDefault, IconButtonColor.BrandPrimaryForegroundDefault,
                IconButtonColor.BrandPrimaryBackgroundPressed, IconButtonColor.BrandPrimaryBackgroundDisabled,
                IconButtonColor.BrandPrimaryForegroundDefault,
            )
            ZestIconButtonEmphasis.Secondary -> bare(
                IconButtonColor.BrandSecondaryForegroundDefault, IconButtonColor.BrandSecondaryBackgroundPressed,
                IconButtonColor.BrandSecondaryForegroundDisabled, IconButtonColor.BrandSecondaryBorderDefault,
            )
            ZestIconButtonEmphasis.Tertiary -> bare(
                IconButtonColor.BrandTertiaryForegroundDefault, IconButtonColor.BrandTertiaryBackgroundPressed,
                IconButtonColor.BrandTertiaryForegroundDisabled,
            )
        }
        ZestIconButtonType.Neutral -> when (emphasis) {
            ZestIconButtonEmphasis.Primary -> filled(
                IconButtonColor.NeutralPrimaryBackgroundDefault, IconButtonColor.NeutralPrimaryForegroundDefault,
                IconButtonColor.NeutralPrimaryBackgroundPressed, IconButtonColor.NeutralPrimaryBackgroundDisabled,
                IconButtonColor.NeutralPrimaryForegroundDisabled,
            )
            ZestIconButtonEmphasis.Secondary -> bare(
                IconButtonColor.NeutralSecondaryForegroundDefault, IconButtonColor.NeutralSecondaryBackgroundPressed,
                IconButtonColor.NeutralSecondaryForegroundDisabled, IconButtonColor.NeutralSecondaryBorderDefault,
            )
            ZestIconButtonEmphasis.Tertiary -> bare(
                IconButtonColor.NeutralTertiaryForegroundDefault, IconButtonColor.NeutralTertiaryBackgroundPressed,
                IconButtonColor.NeutralTertiaryForegroundDisabled,
            )
        }
        // The negative tone follows the same pattern as the brand tone, using the negative tokens.
        ZestIconButtonType.Negative -> when (emphasis) {
            ZestIconButtonEmphasis.Primary -> filled(
                IconButtonColor.NegativePrimaryBackgroundDefault, IconButtonColor.NegativePrimaryForegroundDefault,
                IconButtonColor.NegativePrimaryBackgroundPressed, IconButtonColor.NegativePrimaryBackgroundDisabled,
                IconButtonColor.NegativePrimaryForegroundDefault,
            )
            ZestIconButtonEmphasis.Secondary -> bare(
                IconButtonColor.NegativeSecondaryForegroundDefault, IconButtonColor.NegativeSecondaryBackgroundPressed,
                IconButtonColor.NegativeSecondaryForegroundDisabled, IconButtonColor.NegativeSecondaryBorderDefault,
            )
            ZestIconButtonEmphasis.Tertiary -> bare(
                IconButtonColor.NegativeTertiaryForegroundDefault, IconButtonColor.NegativeTertiaryBackgroundPressed,
                IconButtonColor.NegativeTertiaryForegroundDisabled,
            )
        }
    }

/** A filled icon button: its own background, which turns [disabledBackground] when disabled. */
private fun filled(background: Color, content: Color, pressed: Color, disabledBackground: Color, disabledContent: Color) =
    ZestButtonColors(
        backgroundColor = background,
        contentColor = content,
        pressedBackgroundColor = pressed,
        disabledBackgroundColor = disabledBackground,
        disabledContentColor = disabledContent,
    )

/** An icon button on a clear surface, outlined in [border] when one is given. */
private fun bare(content: Color, pressed: Color, disabledContent: Color, border: Color = Color.Transparent) =
    ZestButtonColors(
        backgroundColor = Color.Transparent,
        contentColor = content,
        pressedBackgroundColor = pressed,
        disabledContentColor = disabledContent,
        borderColor = border,
    )

/**
 * Default tag of the colour-taking overload; the token-based overload passes no tag at all.
 */
private const val DEFAULT_TEST_TAG = "ZEST_ICON_BUTTON"
