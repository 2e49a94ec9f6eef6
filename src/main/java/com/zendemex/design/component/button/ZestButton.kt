/*
 * Resolves a button's many alias parameters into one value each, then draws it as a clipped,
 * shadowed box. Its background, border and content colours come from ZestButtonColors for the
 * current state and press. One interaction source feeds both the click handling and the pressed
 * flag, so pressing recolours the button. A loading state swaps the icon-and-label row for a
 * spinner sized like the icon. ButtonIconImage tints each icon with the same content colour as the
 * label.
 */
package com.zendemex.design.component.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.wrappers.zestRipple

/**
 * The Zest button: [text] (or the styled [title]) with an optional [icon], drawn in [colors] for
 * its [state]. While loading it shows a spinner instead of its content; only an enabled button
 * reacts to clicks. The kinds (primary, secondary, tertiary, outlined) are this button with
 * their colour presets. The testTag, tags and testTagContainer parameters are other names for
 * [testTags]; buttonSize and buttonState for [size] and [state]; color for [colors]; borderStroke
 * for [border]; onClicked for [onClick]; label, buttonText and buttonTitle for [text]; buttonIcon
 * for [icon]; buttonColors, colorScheme, colorPresets and secondaryColorPreset for [colors];
 * zestButtonSize for [size]; padding for [contentPadding]; outlineStroke for [border];
 * buttonTestTags for [testTags]. Screens spell them several ways, and the kinds pass them on to be
 * resolved here. Without a click handler the button takes no clicks.
 */
@Composable
fun ZestButton(
    text: String? = null,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    title: AnnotatedString? = null,
    colors: ZestButtonColors = ZestButtonDefaults.ColorPresets.primaryBrand,
    state: ZestButtonState = ZestButtonState.Enabled,
    size: ZestButtonSize = ZestButtonSize.Medium,
    icon: ButtonIcon? = null,
    border: BorderStroke? = null,
    elevation: Dp = ZestElevation.none,
    cornerRadius: Dp = ZestButtonDefaults.cornerRadius,
    contentPadding: PaddingValues? = null,
    testTags: ButtonTestTags = ButtonTestTags(),
    testTag: ButtonTestTags? = null,
    tags: ButtonTestTags? = null,
    testTagContainer: ButtonTestTags? = null,
    buttonSize: ZestButtonSize? = null,
    buttonState: ZestButtonState? = null,
    color: ZestButtonColors? = null,
    borderStroke: BorderStroke? = null,
    onClicked: (() -> Unit)? = null,
    label: String? = null,
    buttonText: String? = null,
    buttonTitle: String? = null,
    buttonIcon: ButtonIcon? = null,
    buttonColors: ZestButtonColors? = null,
    colorScheme: ZestButtonColors? = null,
    colorPresets: ZestButtonColors? = null,
    secondaryColorPreset: ZestButtonColors? = null,
    zestButtonSize: ZestButtonSize? = null,
    padding: PaddingValues? = null,
    outlineStroke: BorderStroke? = null,
    buttonTestTags: ButtonTestTags? = null,
) {
    // Aliases win over onClick, colors, state, size, border and testTags. For example, color = X
    // beats the primaryBrand default of colors. Text, icon and contentPadding instead win over
    // their aliases.
    val onClick = onClicked ?: onClick
    val text = text ?: label ?: buttonText ?: buttonTitle
    val icon = icon ?: buttonIcon
    val colors = color ?: buttonColors ?: colorScheme ?: colorPresets ?: secondaryColorPreset ?: colors
    val state = buttonState ?: state
    val size = buttonSize ?: zestButtonSize ?: size
    val contentPadding = contentPadding ?: padding
    val border = borderStroke ?: outlineStroke ?: border
    val testTags = testTagContainer ?: tags ?: testTag ?: buttonTestTags ?: testTags
    // Remembered so the same source survives recomposition. It is passed to clickable below, whose
    // press interactions collectIsPressedAsState turns into the pressed flag.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val shape = RoundedCornerShape(cornerRadius)
    // content() checks Disabled before pressed, so a disabled button never shows the pressed
    // content colour. A loading button gets the normal or pressed content colour, which also
    // colours the spinner.
    val contentColor = colors.content(state, pressed)
    // An explicit border wins. Otherwise a ZestOutline.small stroke is drawn only when the
    // preset's borderColor has alpha above zero. For example, primaryOutlined gets one in
    // primary600, while primaryBrand, whose borderColor defaults to transparent, gets none. A
    // disabled button strokes in disabledContentColor, so the outline fades with the label.
    val stroke = border ?: colors.borderColor.takeIf { it.alpha > 0f }?.let { color ->
        BorderStroke(ZestOutline.small, if (state == ZestButtonState.Disabled) colors.disabledContentColor else color)
    }
    // The modifier order matters. The shadow comes before clip so it stays outside the shape, and
    // clip keeps the ripple inside the rounded corners. Clickable sits before padding so the
    // padded area takes touches too. The minimum height is applied outside the padding, so it
    // includes it.
    Box(
        modifier = modifier
            .shadow(elevation, shape)
            .clip(shape)
            .background(colors.background(state, pressed), shape)
            .then(if (stroke != null) Modifier.border(stroke, shape) else Modifier)
            .clickable(
                interactionSource = interactionSource,
                indication = zestRipple(),
                enabled = onClick != null && state.isClickable,
                role = Role.Button,
                onClick = { onClick?.invoke() },
            )
            .defaultMinSize(minHeight = size.minHeight)
            .padding(contentPadding ?: size.contentPadding)
            .testTag(testTags.buttonTag),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner replaces the row entirely, so while loading the label and icons are not in
        // the tree and the text test tag is not present.
        if (state.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(size.iconSize),
                color = contentColor,
                strokeWidth = 2.dp,
            )
        } else {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(ZestSpacing.small_1, Alignment.CenterHorizontally),
            ) {
                // Each icon is placed on the side given by its alignment. A button with an icon
                // but no text or title shows the icon alone.
                if (icon != null && icon.alignment == IconAlignment.TextStart) ButtonIconImage(icon, size, contentColor)
                // The styled title takes precedence over plain text. Plain text is wrapped in an
                // AnnotatedString so one Text call serves both.
                val label = title ?: text?.let(::AnnotatedString)
                if (label != null) {
                    Text(
                        text = label,
                        style = size.textStyle,
                        color = contentColor,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.testTag(testTags.text),
                    )
                }
                if (icon != null && icon.alignment == IconAlignment.TextEnd) ButtonIconImage(icon, size, contentColor)
            }
        }
    }
}

@Composable
private fun ButtonIconImage(icon: ButtonIcon, size: ZestButtonSize, color: androidx.compose.ui.graphics.Color) {
    // ColorFilter.tint replaces the drawable's own colours with the content colour, so icons
    // follow the disabled and pressed colours just like the label.
    Image(
        painter = painterResource(icon.icon),
        contentDescription = icon.contentDescription,
        colorFilter = ColorFilter.tint(color),
        modifier = Modifier.size(size.iconSize),
    )
}
