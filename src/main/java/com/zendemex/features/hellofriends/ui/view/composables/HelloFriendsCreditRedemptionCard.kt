/*
 * Draws a full-width, rounded, tappable card from a CreditRedemptionCardUiModel: an icon on the
 * left and a text column on the right. The public composable passes the model's fields down to
 * private helpers, so the helpers never see the model itself. A tap anywhere on the card calls
 * onClick with the caller's sectionTag rather than with any model data. The card holds no state.
 */
package com.zendemex.features.hellofriends.ui.view.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.global.ZestGlobalColor
import com.zendemex.features.hellofriends.ui.model.CreditRedemptionCardUiModel

@Composable
fun HelloFriendsCreditRedemptionCard(
    model: CreditRedemptionCardUiModel,
    sectionTag: String,
    onClick: (String) -> Unit,
) {
    // Modifier order matters here: clip comes before background and clickable, so both the fill
    // and the ripple follow the rounded corners. Padding comes last, so the padded area is still
    // part of the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ZestCornerRadius.large))
            .background(ZestAliasColor.messagingNeutral)
            .clickable(role = Role.Button) { onClick(sectionTag) }
            .padding(ZestSpacing.small2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a bare Int argument, this call picks the private overload below, not the foundation
        // Image.
        Image(model.icon)
        Spacer(Modifier.size(ZestSpacing.small2))
        Content(model.title, model.subtitle, model.cta, model.badge)
    }
}

@Composable
private fun Image(@DrawableRes iconRes: Int) {
    // The named painter argument makes this call the Compose foundation Image, so the helper does
    // not call itself. A null contentDescription leaves the icon out of accessibility output.
    // ContentScale.Inside only shrinks a drawable larger than the large3 box and never enlarges a
    // smaller one.
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier.size(ZestSpacing.large3),
        contentScale = ContentScale.Inside,
    )
}

@Composable
private fun Badge(badge: CreditRedemptionCardUiModel.Badge) {
    // Any badge that is not Show draws nothing and keeps no space, so the title sits at the top of
    // the column.
    if (badge is CreditRedemptionCardUiModel.Badge.Show) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .padding(bottom = ZestSpacing.small1)
                .background(
                    color = badge.color,
                    shape = RoundedCornerShape(ZestCornerRadius.extraLarge),
                ),
        ) {
            Text(
                text = badge.text,
                color = ZestGlobalColor.white,
                modifier = Modifier.padding(
                    horizontal = ZestSpacing.extraSmall,
                    vertical = ZestSpacing.extraExtraSmall,
                ),
                style = ZestTextStyle.bodyExtraSmallBold,
            )
        }
    }
}

@Composable
private fun Content(
    title: String,
    subtitle: String,
    ctaText: String,
    badge: CreditRedemptionCardUiModel.Badge,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Badge(badge)

        Text(
            text = title,
            style = ZestTextStyle.headlineSmall,
        )
        Spacer(Modifier.size(ZestSpacing.extraExtraSmall))
        Text(
            text = subtitle,
            style = ZestTextStyle.bodySmallRegular,
            )

        Spacer(Modifier.size(ZestSpacing.small2))
        // The call-to-action text is only underlined to look like a link. It has no click handler
        // of its own, and taps on it reach the Row's clickable.
        Text(
            text = ctaText,
            style = ZestTextStyle.bodyMediumBold.copy(
                textDecoration = TextDecoration.Underline,
            )
        )
    }
}
