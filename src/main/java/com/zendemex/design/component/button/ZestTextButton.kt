/*
 * Wraps ZestButton with its colours fixed to tertiaryBrand, so callers choose size, state, tags
 * and padding but not colour.
 */
package com.zendemex.design.component.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A text-only button: [ZestButton] in the tertiary colours with [textPadding] around its text.
 */
@Composable
fun ZestTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: ZestButtonSize = ZestButtonSize.Medium,
    textPadding: PaddingValues? = null,
    state: ZestButtonState = ZestButtonState.Enabled,
    testTags: ButtonTestTags = ButtonTestTags(),
) {
    // textPadding goes through unchanged as contentPadding; when it is null, ZestButton decides
    // the padding.
    ZestButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        colors = ZestButtonDefaults.ColorPresets.tertiaryBrand,
        state = state,
        size = size,
        contentPadding = textPadding,
        testTags = testTags,
    )
}
