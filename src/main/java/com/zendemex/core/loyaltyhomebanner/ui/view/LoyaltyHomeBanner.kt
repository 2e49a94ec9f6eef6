/*
 * Renders a loyalty promotion banner as a full-width, flat, purple card. The card holds a
 * clickable row with a text column on the left and a fixed-width illustration on the right.
 * LoyaltyHomeBanner supplies the card styling and passes every content argument unchanged to
 * LoyaltyHomeBannerContent, which lays out the row. Both functions are stateless: taps are
 * reported only through the caller's onClick, and the caller owns all text and the image resource.
 */
package com.zendemex.core.loyaltyhomebanner.ui.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.extensions.toAnnotatedString
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.global.ZestGlobalColor
import com.zendemex.design.wrappers.zestRipple

/**
 * Wraps the content in a card with square corners and no elevation, so the banner sits flush with
 * the surrounding screen. The width parameter sets only the illustration's width, not the banner's
 * width.
 */
@Composable
public fun LoyaltyHomeBanner(
    title: String,
    ctaText: String,
    description: String?,
    onClick: () -> Unit,
    @DrawableRes image: Int,
    modifier: Modifier = Modifier,
    width: Dp = 132.dp,
) {
    // The test tag sits on the card's modifier chain, so UI tests locate the whole banner by that
    // tag rather than its inner row.
    ZestStaticCard(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(bottom = ZestSpacing.extraSmall)
            .testTag("TAG_LOYALTY_PROGRAM_HOME_BANNER"),
        shape = RoundedCornerShape(ZestCornerRadius.none),
        style = CardStyle.Elevated(elevation = ZestElevation.none),
        backgroundColor = ZestGlobalColor.purple100,
    ) {
        LoyaltyHomeBannerContent(
            title = title,
            description = description,
            ctaText = ctaText,
            onClick = onClick,
            image = image,
            width = width,
        )
    }
}

/**
 * Callable on its own, without the card background, as long as a Dp width is passed, since it has
 * no default here.
 */
@Composable
public fun LoyaltyHomeBannerContent(
    title: String,
    description: String?,
    ctaText: String,
    onClick: () -> Unit,
    @DrawableRes image: Int,
    width: Dp,
    modifier: Modifier = Modifier,
) {
    // The whole row is the tap target, so a tap on the text or the image triggers onClick. The
    // interaction source is remembered so it survives recomposition and ripple state is not lost
    // mid-press.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = zestRipple(
                    bounded = true,
                    rippleRadius = Dp.Unspecified,
                    rippleColor = ZestColor.Expanded.grey1100,
                ),
                onClick = onClick,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all row width left after the image's fixed width. For
        // example, a 360dp row with the default 132dp image leaves 228dp for text and padding.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.small_2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                style = ZestTextStyle.headlineMedium,
            )
            // A null description removes both the text and its spacer, so the call-to-action sits
            // directly under the title. A non-null description is parsed as HTML in legacy mode,
            // so markup in it is interpreted rather than shown as literal tags.
            if (description != null) {
                Spacer(modifier = Modifier.height(ZestSpacing.extraSmall))
                Text(
                    text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
                        .toAnnotatedString(),
                    style = ZestTextStyle.bodySmallRegular,
                )
            }
            Spacer(modifier = Modifier.height(ZestSpacing.small_1))
            Text(
                text = ctaText,
                style = ZestTextStyle.bodyMediumBold,
                color = ZestGlobalColor.purple700,
            )
        }
        // FillBounds stretches the drawable to the given width without keeping its aspect ratio,
        // so artwork should be drawn for roughly that size.
        Image(
            painter = painterResource(id = image),
            modifier = Modifier.width(width),
            alignment = Alignment.BottomEnd,
            contentScale = ContentScale.FillBounds,
            contentDescription = "Home Banner Illustration",
        )
    }
}
