/*
 * Draws an elevated navigational card holding one line of text followed by a right-arrow icon,
 * centred in the card. The card's enabled state and its dimming both come from
 * LocalInteractionState, while a tap goes straight to onClick without any extra check here.
 */
package com.zendemex.widgets.common.presentation.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zendemex.core.browsebycategories.widgets.api.R
import com.zendemex.core.browsebycategories.widgets.composable.applyAlpha
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestNavigationalCard
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.alias.ZestAliasShadow
import com.zendemex.widgetframework.api.composable.LocalInteractionState
import com.zendemex.widgetframework.api.composable.isEnabled

/**
 * iconTint defaults to textColor, so overriding only textColor recolours the arrow as well; pass
 * iconTint to colour them differently. minWidth is a floor, not a fixed width.
 */
@Composable
fun BrowseTile(
    text: String,
    modifier: Modifier = Modifier,
    minWidth: Dp = 184.dp,
    textColor: Color = Functional.primary600,
    iconTint: Color = textColor,
    onClick: () -> Unit = {}
) {
    // Read once and used twice below, so the alpha dimming and the card's enabled flag always
    // agree.
    val enabled = LocalInteractionState.isEnabled()
    // defaultMinSize applies minWidth only when the incoming constraints leave the width open, so
    // a parent that fixes the width, or a width set in the passed modifier, takes precedence.
    ZestNavigationalCard(
        onClick = onClick,
        modifier = modifier
            .defaultMinSize(minWidth = minWidth)
            .applyAlpha(isEnabled = enabled),
        enabled = enabled,
        style = CardStyle.Elevated(ZestAliasShadow.boxSmall.asElevation),
        backgroundColor = ZestAliasColor.elevationAlternativeDefault,

    ) {
        // The box fills the card so that the row, which only wraps its content, can be centred
        // both ways inside it.
        Box(Modifier.fillMaxHeight().fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth()
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Long labels are cut to a single line with an ellipsis, so the tile stays one
                // line tall whatever the text length.
                Text(
                    modifier = Modifier.wrapContentHeight(),
                    text = text,
                    overflow = TextOverflow.Ellipsis,
                    color = textColor,
                    maxLines = 1,
                    textAlign = TextAlign.Center,
                    style = ZestTextStyle.headlineMedium
                )
                Spacer(modifier = Modifier.size(ZestSpacing.small))
                // The empty content description leaves the arrow unnamed for accessibility
                // services, so the label text alone describes the tile.
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_right_outline_24),
                    tint = iconTint,
                    contentDescription = ""
                )
            }
        }
    }
}
