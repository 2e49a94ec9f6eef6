/*
 * Draws small text labels on a rounded box. ZestTag is a thin wrapper: it fixes the colours and
 * style to status-tag defaults, adds the status test tag, and hands everything to ZestTagTextOnly.
 * ZestTagTextOnly paints the background, an optional border and the padding around a single Text.
 */
package com.zendemex.design.component.tag

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * A small status label: [text] in [textColor] and [textStyle] on a [backgroundColor] pill,
 * tagged for tests with [testTags]' status tag.
 */
@Composable
fun ZestTag(
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = ZestColor.Functional.neutral200,
    textColor: Color = ZestColor.Functional.neutral800,
    textStyle: TextStyle = ZestTextStyle.bodyExtraSmallBold,
    testTags: ZestTagView.TestTags = ZestTagView.TestTags(),
) {
    // No border or padding is passed, so a ZestTag is never outlined and always uses the small_1
    // horizontal padding. An empty status tag leaves it untagged, because tagged skips empty
    // strings.
    ZestTagTextOnly(
        text = text,
        backgroundColor = backgroundColor,
        textColor = textColor,
        textStyle = textStyle,
        modifier = modifier.tagged(testTags.status),
    )
}

/**
 * The plain tag: [text] on a [backgroundColor] rounded box with [horizontalPadding] beside the
 * text, outlined in [borderColor] when one is given.
 */
@Composable
fun ZestTagTextOnly(
    text: String,
    backgroundColor: Color,
    borderColor: Color? = null,
    textColor: Color = ZestColor.Functional.neutral800,
    horizontalPadding: Dp = ZestSpacing.small_1,
    textStyle: TextStyle = ZestTextStyle.bodyExtraSmallBold,
    modifier: Modifier = Modifier,
) {
    // The corner radius is always TagRadius.Small; this tag offers no radius parameter.
    val shape = RoundedCornerShape(TagRadius.Small.radius)
    // The background is painted first and the border is drawn over it in the same shape. When
    // borderColor is null, then(Modifier) adds nothing. The padding comes after both, so it sits
    // inside the border.
    Box(
        modifier = modifier
            .background(backgroundColor, shape)
            .then(if (borderColor != null) Modifier.border(ZestOutline.small, borderColor, shape) else Modifier)
            .padding(horizontal = horizontalPadding, vertical = ZestSpacing.extraExtraSmall),
        contentAlignment = Alignment.Center,
    ) {
        // Only the text is drawn; with an empty string the box shrinks to its padding.
        Text(text = text, style = textStyle, color = textColor)
    }
}
