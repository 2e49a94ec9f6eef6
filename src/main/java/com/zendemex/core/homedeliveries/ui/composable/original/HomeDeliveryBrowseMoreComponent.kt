/*
 * Draws a square, elevated, clickable card with a bold label at the start of a row and a chevron
 * icon at the end. The caller supplies the width, the label text and the click handler.
 */
package com.zendemex.core.homedeliveries.ui.composable.original

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

import com.zendemex.core.homedeliveries.R
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestNavigationalCard
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.alias.ZestAliasShadow

@Composable
fun HomeDeliveryBrowseMoreComponent(
    width: Dp,
    text: String,
    onClick: () -> Unit = {}
) {
    // The whole card is the tap target because it receives onClick, and the default handler does
    // nothing. With aspectRatio(1f) the height follows the width, so a width of 120.dp gives a
    // 120.dp by 120.dp card.
    ZestNavigationalCard(
        onClick = onClick,
        modifier = Modifier
            .width(width)
            .aspectRatio(1f), // Forces square shape

        cardStyle = CardStyle.Elevated(ZestAliasShadow.boxSmall.asElevation),

        content = {
            Row(
                modifier = Modifier
                    .background(ZestAliasColor.elevationAlternativeDefault)
                    .padding(ZestSpacing.small),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = text,
                    style = ZestTextStyle.bodyMediumBold,
                    color = ZestColor.Functional.neutral800
                )

                // The weighted spacer fills the width left over after the text and the icon. This
                // pushes the chevron to the far end however short the label is.
                Spacer(modifier = Modifier.weight(1f))

                // A null contentDescription marks the icon as decorative, so accessibility
                // services read only the label.
                Image(
                    painter = painterResource(id = R.drawable.ic_chevron_right_outline_24),
                    contentDescription = null
                )
            }
        }
    )
}
