/*
 * Draws a pill holding a 12dp tinted icon followed by one line of text, both in the same colour.
 * The Row centres them vertically and keeps an extraSmall gap between them.
 */
package com.zendemex.design.component.badge

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * A pill badge with a small icon ([prefixIconRes]) before its [text], both in [textColor], on
 * [containerColor].
 */
@Composable
fun ZestIconTextBadge(
    text: String,
    @DrawableRes prefixIconRes: Int,
    modifier: Modifier = Modifier,
    textColor: Color = ZestColor.Functional.neutral800,
    containerColor: Color = ZestColor.Functional.neutral200,
) {
    // background comes before padding, so the pill's colour spans the side padding. There is no
    // vertical padding, so the height follows the taller of icon and text.
    Row(
        modifier = modifier
            .background(containerColor, CircleShape)
            .padding(horizontal = ZestSpacing.small_1),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(ZestSpacing.extraSmall),
    ) {
        // The icon is decorative: with contentDescription null, screen readers read only the text
        // beside it.
        Image(
            painter = painterResource(prefixIconRes),
            contentDescription = null,
            colorFilter = ColorFilter.tint(textColor),
            modifier = Modifier.size(ICON_SIZE),
        )
        Text(text = text, style = ZestTextStyle.bodyExtraSmallBold, color = textColor)
    }
}

private val ICON_SIZE = 12.dp
