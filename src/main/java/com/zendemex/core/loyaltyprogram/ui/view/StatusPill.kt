/*
 * Draws a small pill-shaped label: a tinted icon, a narrow gap and bold text laid out in a row on
 * a background color the caller chooses. The icon and the text both use the inverse neutral
 * foreground color, so they are meant to contrast with the fill the caller passes in.
 */
package com.zendemex.core.loyaltyprogram.ui.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.global.ZestGlobalCornerRadius
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor

/**
 * Modifier order matters here: clip comes before background so the fill takes the pill shape, and
 * padding comes after background so the fill also covers the padded area around the icon and text.
 */
@Composable
internal fun StatusPill(
    backgroundColor: Color,
    @DrawableRes iconRes: Int,
    text: String,
    modifier: Modifier = Modifier
) = Row(
    modifier = modifier
        .clip(RoundedCornerShape(ZestGlobalCornerRadius.pill))
        .background(backgroundColor)
        .padding(horizontal = ZestSpacing.extraSmall, vertical = ZestSpacing.extraExtraSmall),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
) {
    // The icon is decorative: contentDescription is null, so accessibility services read only the
    // text.
    Image(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier = Modifier.size(ZestSpacing.small_2),
        colorFilter = ColorFilter.tint(ZestSharedAliasColor.neutralForegroundInverse)
    )
    // The gap uses the same extra-extra-small spacing as the vertical padding.
    Spacer(modifier = Modifier.width(ZestSpacing.extraExtraSmall))
    Text(
        text = text,
        color = ZestSharedAliasColor.neutralForegroundInverse,
        style = ZestTextStyle.bodyExtraSmallBold
    )
}
