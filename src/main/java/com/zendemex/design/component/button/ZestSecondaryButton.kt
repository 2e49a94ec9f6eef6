package com.zendemex.design.component.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp

/**
 * The secondary Zest button: [ZestButton] in the [ZestButtonDefaults.ColorPresets.secondaryBrand] colours
 * unless [colors] says otherwise. The testTag, tags and testTagContainer parameters are other
 * names for [testTags]; buttonSize and buttonState for [size] and [state]; color for [colors];
 * borderStroke for [border].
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
    buttonSize: ZestButtonSize? = null,
    buttonState: ZestButtonState? = null,
    color: ZestButtonColors? = null,
    borderStroke: BorderStroke? = null,
) {
    ZestButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        title = title,
        colors = color ?: colors,
        state = buttonState ?: state,
        size = buttonSize ?: size,
        icon = icon,
        border = borderStroke ?: border,
        cornerRadius = cornerRadius,
        contentPadding = contentPadding,
        testTags = testTagContainer ?: tags ?: testTag ?: testTags,
    )
}
