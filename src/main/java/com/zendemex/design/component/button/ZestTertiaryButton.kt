package com.zendemex.design.component.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString

/**
 * The tertiary Zest button: [ZestButton] in the [ZestButtonDefaults.ColorPresets.tertiaryBrand]
 * colours unless [colors] says otherwise. The other parameter names (buttonState, zestButtonSize,
 * padding, colorPresets) are passed on to [ZestButton], which resolves them.
 */
@Composable
fun ZestTertiaryButton(
    text: String? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    title: AnnotatedString? = null,
    colors: ZestButtonColors = ZestButtonDefaults.ColorPresets.tertiaryBrand,
    state: ZestButtonState = ZestButtonState.Enabled,
    size: ZestButtonSize = ZestButtonSize.Medium,
    icon: ButtonIcon? = null,
    testTags: ButtonTestTags = ButtonTestTags(),
    buttonState: ZestButtonState? = null,
    zestButtonSize: ZestButtonSize? = null,
    padding: PaddingValues? = null,
    colorPresets: ZestButtonColors? = null,
) = ZestButton(
    text, onClick, modifier, title, colors, state, size, icon,
    testTags = testTags, buttonState = buttonState, zestButtonSize = zestButtonSize, padding = padding,
    colorPresets = colorPresets,
)
