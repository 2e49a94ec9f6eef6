package com.zendemex.design.component.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp

/**
 * The primary Zest button: [ZestButton] in the [ZestButtonDefaults.ColorPresets.primaryBrand] colours
 * unless [colors] says otherwise. The other parameter names (testTag, tags, testTagContainer,
 * buttonSize, buttonState, color, borderStroke, onClicked, label, buttonTitle, buttonIcon,
 * buttonColors, colorScheme, buttonTestTags) are passed on to [ZestButton], which resolves them.
 */
@Composable
fun ZestPrimaryButton(
    text: String? = null,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    title: AnnotatedString? = null,
    colors: ZestButtonColors = ZestButtonDefaults.ColorPresets.primaryBrand,
    state: ZestButtonState = ZestButtonState.Enabled,
    size: ZestButtonSize = ZestButtonSize.Medium,
    icon: ButtonIcon? = null,
    border: BorderStroke? = null,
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
    buttonTitle: String? = null,
    buttonIcon: ButtonIcon? = null,
    buttonColors: ZestButtonColors? = null,
    colorScheme: ZestButtonColors? = null,
    buttonTestTags: ButtonTestTags? = null,
) = ZestButton(
    text, onClick, modifier, title, colors, state, size, icon, border,
    cornerRadius = cornerRadius, contentPadding = contentPadding, testTags = testTags,
    testTag = testTag, tags = tags, testTagContainer = testTagContainer, buttonSize = buttonSize,
    buttonState = buttonState, color = color, borderStroke = borderStroke, onClicked = onClicked,
    label = label, buttonTitle = buttonTitle, buttonIcon = buttonIcon, buttonColors = buttonColors,
    colorScheme = colorScheme, buttonTestTags = buttonTestTags,
)
