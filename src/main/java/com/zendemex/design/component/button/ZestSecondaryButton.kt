package com.zendemex.design.component.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp

/**
 * The secondary Zest button: [ZestButton] in the [ZestButtonDefaults.ColorPresets.secondaryBrand]
 * colours unless [colors] says otherwise. The other parameter names (testTag, tags,
 * testTagContainer, buttonState, color, buttonText, buttonIcon, colorScheme, secondaryColorPreset)
 * are passed on to [ZestButton], which resolves them.
 */
@Composable
fun ZestSecondaryButton(
    text: String? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    title: AnnotatedString? = null,
    colors: ZestButtonColors = ZestButtonDefaults.ColorPresets.secondaryBrand,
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
    buttonState: ZestButtonState? = null,
    color: ZestButtonColors? = null,
    buttonText: String? = null,
    buttonIcon: ButtonIcon? = null,
    colorScheme: ZestButtonColors? = null,
    secondaryColorPreset: ZestButtonColors? = null,
) = ZestButton(
    text, onClick, modifier, title, colors, state, size, icon, border,
    cornerRadius = cornerRadius, contentPadding = contentPadding, testTags = testTags,
    testTag = testTag, tags = tags, testTagContainer = testTagContainer, buttonState = buttonState, color = color,
    buttonText = buttonText, buttonIcon = buttonIcon, colorScheme = colorScheme, secondaryColorPreset = secondaryColorPreset,
)
