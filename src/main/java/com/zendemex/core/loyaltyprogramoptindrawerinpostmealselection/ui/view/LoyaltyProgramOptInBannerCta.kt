/*
 * Draws a rounded opt-in banner card with a purple100 background that is tappable as a whole, with
 * two centered images stacked above a centered message rendered from HTML, followed by a fixed
 * spacer. The caller supplies the OptInBannerCta content and the click callback. The caller's
 * modifier is applied first, so the caller's sizing and placement wrap the card's own styling.
 */
package com.zendemex.core.loyaltyprogramoptindrawerinpostmealselection.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.core.text.HtmlCompat

import com.zendemex.core.loyaltyprogramoptindrawerinpostmealselection.ui.model.OptInBannerCta
import com.zendemex.design.extensions.toAnnotatedString
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.global.ZestGlobalColor
import com.zendemex.design.foundation.global.ZestGlobalSpacing

@Composable
fun LoyaltyProgramOptInBannerCta(
    cta: OptInBannerCta,
    onCtaBannerClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(ZestCornerRadius.extraLarge))
            .background(color = ZestGlobalColor.purple100)
            .clickable(onClick = onCtaBannerClick)
            .padding(
                vertical = ZestGlobalSpacing.small_2,
            )
            .padding(
                horizontal = ZestGlobalSpacing.small_2,
            ),
        verticalArrangement = Arrangement.spacedBy(ZestGlobalSpacing.extraSmall),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(ZestGlobalSpacing.extraSmall),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // hfIcon and ctaImage are drawable resource ids, and painterResource loads them.
            Image(
                painter = painterResource(id = cta.hfIcon),
                contentDescription = "zendemex logo",
            )

            Image(
                painter = painterResource(id = cta.ctaImage),
                contentDescription = "cta logo",
            )
        }
        Text(
            text = HtmlCompat
                .fromHtml(cta.message, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
                .toAnnotatedString(),
            modifier = Modifier
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = ZestTextStyle.bodyMediumRegular,
        )
    }
    // The spacer is emitted as a sibling after the card, so it adds space only within the caller's
    // layout and not inside the clickable area.
    Spacer(modifier = Modifier.height(ZestSpacing.medium_1))
}
