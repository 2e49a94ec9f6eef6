/*
 * Draws a carousel heading row with a title on the left and, only when link text is given, an
 * underlined link at the right edge. The whole row is faded through applyAlpha according to the
 * enabled flag read from LocalInteractionState. The link itself is always passed enabled = true.
 */
package com.zendemex.widgets.common.presentation.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.zendemex.core.browsebycategories.widgets.composable.applyAlpha
import com.zendemex.design.component.link.ZestLink
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.widgetframework.api.composable.LocalInteractionState
import com.zendemex.widgetframework.api.composable.isEnabled

@Composable
fun CarouselHeader(
    title: String,
    modifier: Modifier = Modifier,
    color: Color = ZestColor.Functional.neutral800,
    linkText: String? = null,
    onLinkClick: () -> Unit = {}
) {
    // Only start and bottom padding are set on the row. The link adds its own horizontal padding,
    // so the right edge needs none here.
    Row(
        modifier = modifier.padding(start = ZestSpacing.small, bottom = ZestSpacing.small)
            .applyAlpha(LocalInteractionState.isEnabled()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A long title wraps to at most two lines and then ends in an ellipsis. Its end padding
        // keeps a gap before the spacer and link.
        Text(
            text = title,
            modifier = Modifier.padding(end = ZestSpacing.small),
            color = color,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = ZestTextStyle.headlineMedium
        )
        // The weighted spacer takes all leftover width, which pushes the link to the end of the
        // row. With no link, it simply fills the remaining space.
        Spacer(Modifier.weight(1f))
        // When linkText is null, no link is drawn and onLinkClick is never invoked.
        linkText?.let {
            ZestLink(
                it,
                modifier = Modifier.padding(horizontal = ZestSpacing.small),
                enabled = true,
                underlined = true,
                onClick = onLinkClick
            )
        }
    }
}
