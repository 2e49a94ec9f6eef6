/*
 * Draws a tag that does not react to touches: a label centred in a box with a rounded background.
 * Each of the three pairs of alias parameters is resolved by taking the alias when it is non-null
 * and the main parameter otherwise. The size sets the minimum height and the padding, the radius
 * sets the corners, and the test tags go through tagged.
 */
package com.zendemex.design.component.tag

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.zendemex.design.foundation.ZestTextStyle

/**
 * A label on a coloured background that does not react to touches. label is another name for
 * [text]; labelStyle/textStyle for [style]; backgroundEmphasis for [emphasis]. [tagTestTags] tag the container and the label.
 */
@Composable
fun ZestStaticTag(
    text: String? = null,
    size: StaticTagSize = StaticTagSize.Small,
    modifier: Modifier = Modifier,
    emphasis: StaticTagEmphasis = StaticTagEmphasis.Primary.default,
    style: TextStyle = ZestTextStyle.bodyExtraSmallBold,
    radius: TagRadius = TagRadius.Small,
    label: String? = null,
    labelStyle: TextStyle? = null,
    textStyle: TextStyle? = null,
    backgroundEmphasis: StaticTagEmphasis? = null,
    tagTestTags: TagTestTags = TagTestTags(),
) {
    // A non-null backgroundEmphasis wins over emphasis, and its labelColor is used too, not only
    // its background.
    val colors = backgroundEmphasis ?: emphasis
    // No clip or clickable is applied, so the tag has no ripple. The padding sits inside the
    // minimum height: an ExtraSmall tag is at least 20dp tall including its 2dp top and bottom
    // padding.
    Box(
        modifier = modifier
            .background(colors.backgroundColor, RoundedCornerShape(radius.radius))
            .defaultMinSize(minHeight = size.minHeight)
            .padding(horizontal = size.horizontalPadding, vertical = size.verticalPadding)
            .tagged(tagTestTags.root),
        contentAlignment = Alignment.Center,
    ) {
        // The text falls back to label and then to empty. For the style, textStyle wins over
        // labelStyle, which wins over style: passing only labelStyle uses labelStyle, and passing
        // none uses bodyExtraSmallBold.
        Text(
            text = text ?: label.orEmpty(),
            style = textStyle ?: labelStyle ?: style,
            color = colors.labelColor,
            modifier = Modifier.tagged(tagTestTags.label),
        )
    }
}
